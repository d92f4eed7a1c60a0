/*
 * Maps an Integer index to an element of a VML round rectangle. Selectors 0 and 2 insert a new
 * textbox or top border at that index and return it. Selector 1 reads the existing client-data
 * entry, and any other value reads the existing bottom border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectDispatchFunction implements Function {
   public final int selector;
   public final CTRoundRectImpl target;

   public RoundRectDispatchFunction(CTRoundRectImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object o) {
      // Set in every branch, so a single return statement serves all four cases.
      Object result;
      switch(this.selector) {
         case 0:
            result = this.target.insertNewTextbox((Integer)o);
            break;
         case 1:
            result = this.target.getClientDataArray((Integer)o);
            break;
         case 2:
            result = this.target.insertNewBordertop((Integer)o);
            break;
         default:
            result = this.target.getBorderbottomArray((Integer)o);
      }

      return result;
   }
}
