/*
 * Applies one indexed CTShapeImpl operation, chosen by the constructor's selector, to an Integer
 * argument. Selectors 0 and 2 insert a new bordertop or handles element at that index, while
 * selector 1 reads a fill element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeInsertFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTShapeImpl impl;

   public ShapeInsertFunction(CTShapeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTShapeImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.insertNewBordertop(((Integer)value).intValue());
         break;
      case 1:
         value = impl.getFillArray(((Integer)value).intValue());
         break;
      case 2:
         value = impl.insertNewHandles(((Integer)value).intValue());
         break;
      default:
         // Any selector outside 0 to 2 reads the ink array.
         value = impl.getInkArray(((Integer)value).intValue());
      }

      return value;
   }
}
