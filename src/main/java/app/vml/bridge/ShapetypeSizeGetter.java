package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

/**
 * Supplier that reports how many elements one CTShapetypeImpl array holds.
 */
public final class ShapetypeSizeGetter implements Supplier {
   // Selects which array size get() reads; any value other than 0 reads the anchor lock array.
   public final int kind;
   public final CTShapetypeImpl target;

   public ShapetypeSizeGetter(CTShapetypeImpl target, int kind) {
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
            size = this.target.sizeOfBordertopArray();
            break;
         default:
            size = this.target.sizeOfAnchorlockArray();
      }

      return size;
   }
}
