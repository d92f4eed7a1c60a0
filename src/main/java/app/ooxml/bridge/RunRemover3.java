/*
 * Removes the element at a given position from the FldChar list of one CTRImpl when the selector
 * is 0, and from the YearShort list for any other value. RunAltSizeSupplier counts the same lists.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunRemover3 implements Consumer {
   public final int selector;
   public final CTRImpl target;

   public RunRemover3(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            run.removeFldChar((Integer)index);
            break;
         default:
            run.removeYearShort((Integer)index);
      }

   }
}
