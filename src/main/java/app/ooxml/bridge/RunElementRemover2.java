/*
 * Removes the element at a given position from the Tab list (selector 0), the SoftHyphen list
 * (selector 1) or, for any other value, the ContinuationSeparator list of one CTRImpl. RunSetter
 * replaces elements in the same lists with the same selector order.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementRemover2 implements Consumer {
   public final int selector;
   public final CTRImpl target;

   public RunElementRemover2(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            run.removeTab((Integer)index);
            break;
         case 1:
            run.removeSoftHyphen((Integer)index);
            break;
         default:
            run.removeContinuationSeparator((Integer)index);
      }

   }
}
