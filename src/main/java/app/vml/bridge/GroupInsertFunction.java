/*
 * Exposes one indexed CTGroupImpl operation through Function, picked by the constructor's
 * selector. The argument must be a non-null Integer: a null fails on unboxing and any other type
 * fails the cast.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupInsertFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTGroupImpl impl;

   public GroupInsertFunction(CTGroupImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTGroupImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.getPolylineArray(((Integer)value).intValue());
         break;
      case 1:
         value = impl.insertNewTextbox(((Integer)value).intValue());
         break;
      case 2:
         value = impl.getOvalArray(((Integer)value).intValue());
         break;
      case 3:
         value = impl.insertNewExtrusion(((Integer)value).intValue());
         break;
      default:
         // Any selector other than 0 to 3 lands here; selector 3 with argument 0 instead inserts a
         // new extrusion at index 0.
         value = impl.getDiagramArray(((Integer)value).intValue());
      }

      return value;
   }
}
