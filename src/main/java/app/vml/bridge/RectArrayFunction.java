/*
 * Turns one indexed CTRectImpl call into a Function: apply unboxes its Integer argument and
 * returns that call's result. Whether it reads or inserts depends on the selector chosen at
 * construction.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectArrayFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTRectImpl impl;

   public RectArrayFunction(CTRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTRectImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.getClippathArray(((Integer)value).intValue());
         break;
      case 1:
         value = impl.insertNewExtrusion(((Integer)value).intValue());
         break;
      default:
         // Selectors other than 0 and 1 read from the lock array.
         value = impl.getLockArray(((Integer)value).intValue());
      }

      return value;
   }
}
