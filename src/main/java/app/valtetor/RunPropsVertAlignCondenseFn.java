/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts a new vertical-alignment element
 * there and returns it, and any other selector returns the existing condense element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties vert-align/condense.
public final class RunPropsVertAlignCondenseFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsVertAlignCondenseFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewVertAlign(((Integer)index).intValue());
         default:
            return this.target.getCondenseArray(((Integer)index).intValue());
      }
   }
}
