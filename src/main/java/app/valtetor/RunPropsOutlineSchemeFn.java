/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts a new outline element there and
 * returns it, and any other selector returns the existing scheme element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties outline/scheme.
public final class RunPropsOutlineSchemeFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsOutlineSchemeFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewOutline(((Integer)index).intValue());
         default:
            return this.target.getSchemeArray(((Integer)index).intValue());
      }
   }
}
