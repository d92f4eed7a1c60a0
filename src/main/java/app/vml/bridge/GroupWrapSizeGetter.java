/*
 * Exposes the current size of one CTGroupImpl child array (wrap, bordertop or group) as a
 * Supplier, counted afresh on each get() call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupWrapSizeGetter implements Supplier {
   // Selects which array size get() reads; any unlisted value reads the group array.
   public final int kind;
   public final CTGroupImpl target;

   public GroupWrapSizeGetter(CTGroupImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object get() {
      int size;
      // Example: kind 1 returns the bordertop count, while kinds 2, 5 or -1 all land in default
      // and read the group array.
      switch (this.kind) {
         case 0:
            size = this.target.sizeOfWrapArray();
            break;
         case 1:
            size = this.target.sizeOfBordertopArray();
            break;
         default:
            size = this.target.sizeOfGroupArray();
      }

      return size;
   }
}
