/*
 * Supplies the current length of one CTLineImpl element array as a boxed Integer, with the array
 * chosen once by the constructor argument.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class LineSizeSupplier4 implements Supplier {
   // chooses which array size is reported
   public final int selector;
   public final CTLineImpl impl;

   public LineSizeSupplier4(CTLineImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object get() {
      int selector = this.selector;
      CTLineImpl impl = this.impl;
      int size;
      switch(selector) {
      case 0:
         size = impl.sizeOfImagedataArray();
         break;
      default:
         // Every selector but 0 reads the shadow array count here.
         size = impl.sizeOfShadowArray();
      }

      return size;
   }
}
