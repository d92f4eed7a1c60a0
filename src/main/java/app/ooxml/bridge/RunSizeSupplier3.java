/*
 * Returns, boxed as an Integer, how many FootnoteReference elements (selector 0), Cr elements
 * (selector 1) or, for any other value, YearLong elements one CTRImpl holds. Once the branch is
 * chosen, the local selector variable is reused to hold the count.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunSizeSupplier3 implements Supplier {
   public final int selector;
   public final CTRImpl target;

   public RunSizeSupplier3(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            value = run.sizeOfFootnoteReferenceArray();
            break;
         case 1:
            value = run.sizeOfCrArray();
            break;
         default:
            value = run.sizeOfYearLongArray();
      }

      return value;
   }
}
