/*
 * Returns, boxed as an Integer, how many FldChar elements (selector 0) or, for any other value,
 * YearShort elements one CTRImpl holds. RunRemover3 removes from the same two lists in the same
 * order.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunAltSizeSupplier implements Supplier {
   public final int selector;
   public final CTRImpl target;

   public RunAltSizeSupplier(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            value = run.sizeOfFldCharArray();
            break;
         default:
            value = run.sizeOfYearShortArray();
      }

      return value;
   }
}
