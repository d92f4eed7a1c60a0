/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts a new family element there and
 * returns it, and any other selector returns the existing shadow element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties family/shadow.
public final class RunPropsFamilyShadowFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsFamilyShadowFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewFamily(((Integer)index).intValue());
         default:
            return this.target.getShadowArray(((Integer)index).intValue());
      }
   }
}
