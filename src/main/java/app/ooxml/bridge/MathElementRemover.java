/*
 * Removes the element at a given position from one of four lists of a CTOMathImpl, with the list
 * fixed by the selector given at construction. Selectors 0, 1, 2 and the default cover the same
 * lists as MathSetter and as the inserts that MathElementFunction2 makes at 0, 2, 4 and 6.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathElementRemover implements Consumer {
   public final int selector;
   public final CTOMathImpl target;

   public MathElementRemover(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            math.removeCustomXml((Integer)index);
            break;
         case 1:
            math.removeBookmarkStart((Integer)index);
            break;
         case 2:
            math.removeAcc((Integer)index);
            break;
         default:
            math.removeSSup((Integer)index);
      }

   }
}
