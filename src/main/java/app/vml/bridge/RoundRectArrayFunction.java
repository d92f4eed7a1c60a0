/*
 * Exposes one indexed CTRoundRectImpl operation as a Function chosen by the constructor's
 * selector. apply unboxes the Integer index and returns either a newly inserted element or an
 * existing path element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectArrayFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTRoundRectImpl impl;

   public RoundRectArrayFunction(CTRoundRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTRoundRectImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.insertNewClientData(((Integer)value).intValue());
         break;
      case 1:
         value = impl.getPathArray(((Integer)value).intValue());
         break;
      default:
         // Selectors other than 0 and 1 insert a new borderbottom element at the index.
         value = impl.insertNewBorderbottom(((Integer)value).intValue());
      }

      return value;
   }
}
