/*
 * Maps an Integer index to an element of a VML shapetype. Selector 0 reads the existing top
 * border, and selector 1 inserts a new text-data entry at that index and returns it. Any other
 * value reads the anchor-lock entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeArrayGetter implements Function {
   public final int selector;
   public final CTShapetypeImpl target;

   public ShapetypeArrayGetter(CTShapetypeImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object o) {
      Object result;
      switch(this.selector) {
         case 0:
            result = this.target.getBordertopArray((Integer)o);
            break;
         case 1:
            result = this.target.insertNewTextdata((Integer)o);
            break;
         default:
            result = this.target.getAnchorlockArray((Integer)o);
      }

      return result;
   }
}
