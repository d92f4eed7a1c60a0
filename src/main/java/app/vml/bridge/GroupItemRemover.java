/*
 * Adapts one of three CTGroupImpl remove-by-index methods to a Consumer that takes the index, with
 * the method chosen by kind at construction.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupItemRemover implements Consumer {
   // Selects which remove method accept() calls; any unlisted value removes formulas.
   public final int kind;
   public final CTGroupImpl target;

   public GroupItemRemover(CTGroupImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object t) {
      switch(this.kind) {
         case 0:
            // The argument must be a non-null Integer; unboxing a null throws NullPointerException
            // before the remove call runs.
            this.target.removeImage((Integer)t);
            break;
         case 1:
            this.target.removeShapetype((Integer)t);
            break;
         default:
            this.target.removeFormulas((Integer)t);
      }

   }
}
