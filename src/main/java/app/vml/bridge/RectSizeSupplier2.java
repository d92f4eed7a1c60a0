/*
 * Returns the length of one CTRectImpl array as a boxed Integer each time get is called, so the
 * value reflects the array as it is at that call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectSizeSupplier2 implements Supplier {
   // chooses which array size is reported
   public final int selector;
   public final CTRectImpl impl;

   public RectSizeSupplier2(CTRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object get() {
      int selector = this.selector;
      CTRectImpl impl = this.impl;
      int size;
      switch(selector) {
      case 0:
         size = impl.sizeOfCalloutArray();
         break;
      default:
         // Any selector but 0 gives the textdata count.
         size = impl.sizeOfTextdataArray();
      }

      return size;
   }
}
