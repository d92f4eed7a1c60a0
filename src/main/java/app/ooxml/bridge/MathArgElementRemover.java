/*
 * Removes the element at a given position from one of four lists of a CTOMathArgImpl, with the
 * list fixed by the selector given at construction. Its selectors 0, 1, 2 and default name the
 * same lists as MathArgSetter4 and as the inserts that MathArgElementFunction2 makes at 0, 2, 4
 * and 6.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgElementRemover implements Consumer {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgElementRemover(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            arg.removeM((Integer)index);
            break;
         case 1:
            arg.removeCustomXml((Integer)index);
            break;
         case 2:
            arg.removeMoveToRangeStart((Integer)index);
            break;
         default:
            arg.removeBar((Integer)index);
      }

   }
}
