package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

/**
 * Supplier that reports how many elements one CTLineImpl array holds.
 */
public final class LineSizeGetter implements Supplier {
   // Selects which array size get() reads; any value other than 0 reads the signature line array.
   public final int kind;
   public final CTLineImpl target;

   public LineSizeGetter(CTLineImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The count is read again on every call and returned boxed as an Integer. It is 0 when the
    * selected array is empty.
    */
   @Override
   public Object get() {
      int size;
      switch(this.kind) {
         case 0:
            size = this.target.sizeOfStrokeArray();
            break;
         default:
            size = this.target.sizeOfSignaturelineArray();
      }

      return size;
   }
}
