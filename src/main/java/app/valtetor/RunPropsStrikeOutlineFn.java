/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts a new strike element there and
 * returns it, and any other selector returns the existing outline element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties strikethrough/outline.
public final class RunPropsStrikeOutlineFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsStrikeOutlineFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewStrike(((Integer)index).intValue());
         default:
            return this.target.getOutlineArray(((Integer)index).intValue());
      }
   }
}
