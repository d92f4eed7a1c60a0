/*
 * Binds a CTRoundRectImpl and a selector so that apply turns an Integer index into one call's
 * result: it reads a clippath or skew element, or inserts a new path element there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectPathFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTRoundRectImpl impl;

   public RoundRectPathFunction(CTRoundRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTRoundRectImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.getClippathArray(((Integer)value).intValue());
         break;
      case 1:
         value = impl.insertNewPath(((Integer)value).intValue());
         break;
      default:
         // Reached for every selector other than 0 and 1.
         value = impl.getSkewArray(((Integer)value).intValue());
      }

      return value;
   }
}
