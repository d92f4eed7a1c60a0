/*
 * Reports the size of one CTGroupImpl element array through Supplier, choosing the array by the
 * selector set at construction; the int count is boxed to an Integer on return.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeSupplier2 implements Supplier {
   // chooses which array size is reported
   public final int selector;
   public final CTGroupImpl impl;

   public GroupSizeSupplier2(CTGroupImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object get() {
      int selector = this.selector;
      CTGroupImpl impl = this.impl;
      int size;
      switch(selector) {
      case 0:
         size = impl.sizeOfBorderleftArray();
         break;
      case 1:
         size = impl.sizeOfTextdataArray();
         break;
      default:
         // Selectors other than 0 and 1, including negative ones, report the lock array size.
         size = impl.sizeOfLockArray();
      }

      return size;
   }
}
