/*
 * Returns, boxed as an Integer, how many elements one CTOMathArgImpl holds in the list picked by
 * the selector given at construction. Selectors 0, 1 and the default count the same lists that
 * MathArgRemover4 removes from at its 0, 1 and default.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgAltSizeSupplier implements Supplier {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgAltSizeSupplier(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      // The branch is already chosen at this point, so the selector's local is reused to hold the
      // count.
      switch(value) {
         case 0:
            value = arg.sizeOfCustomXmlMoveFromRangeStartArray();
            break;
         case 1:
            value = arg.sizeOfMoveFromArray();
            break;
         default:
            value = arg.sizeOfPermEndArray();
      }

      return value;
   }
}
