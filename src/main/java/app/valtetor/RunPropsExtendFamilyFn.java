/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts a new extend element there and
 * returns it, and any other selector returns the existing family element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties extend/family.
public final class RunPropsExtendFamilyFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsExtendFamilyFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewExtend(((Integer)index).intValue());
         default:
            return this.target.getFamilyArray(((Integer)index).intValue());
      }
   }
}
