/*
 * Supplies one count from a VML line element, with the choice fixed at construction: selector 0
 * reports the size of its clippath array, and any other value reports the size of its skew array.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class ArraySizeSupplier implements Supplier {
   public final int selector;
   public final CTLineImpl target;

   public ArraySizeSupplier(CTLineImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      switch(this.selector) {
         case 0:
            return this.target.sizeOfClippathArray();
         default:
            return this.target.sizeOfSkewArray();
      }
   }
}
