/*
 * Wraps one indexed CTShapeImpl operation as a Function. The selector set at construction decides
 * whether apply inserts a new shadow or textbox at the given Integer index, or reads a clientData
 * or iscomment element there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeArrayFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTShapeImpl impl;

   public ShapeArrayFunction(CTShapeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTShapeImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.insertNewShadow(((Integer)value).intValue());
         break;
      case 1:
         value = impl.getClientDataArray(((Integer)value).intValue());
         break;
      case 2:
         value = impl.insertNewTextbox(((Integer)value).intValue());
         break;
      default:
         // Selectors 3 and up, and any negative one, read iscomment.
         value = impl.getIscommentArray(((Integer)value).intValue());
      }

      return value;
   }
}
