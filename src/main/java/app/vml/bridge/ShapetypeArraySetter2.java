/*
 * Adapts CTShapetypeImpl's indexed fill and skew setters to a BiConsumer that takes an Integer
 * index and the replacement element, with the setter chosen by kind at construction.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.BiConsumer;

public final class ShapetypeArraySetter2 implements BiConsumer {
   // Selects which array setter accept() calls; any value other than 0 sets a skew.
   public final int kind;
   public final CTShapetypeImpl target;

   public ShapetypeArraySetter2(CTShapetypeImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object t, Object u) {
      switch (this.kind) {
         case 0: {
            // t must be a non-null Integer and u a CTFill here (a CTSkew in the default branch);
            // otherwise unboxing or the cast throws before the setter runs.
            int index = (Integer) t;
            CTFill value = (CTFill) u;
            this.target.setFillArray(index, value);
            break;
         }
         default: {
            int index = (Integer) t;
            CTSkew value = (CTSkew) u;
            this.target.setSkewArray(index, value);
            break;
         }
      }
   }
}
