/*
 * Resolves an Integer index on a CTRPrEltImpl: selector 0 inserts and returns a new charset
 * element, and any other selector reads the vertical-alignment element already at that index.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Function (apply) impl for run-properties charset/vert-align.
public final class RunPropsCharsetVertAlignFn implements Function {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsCharsetVertAlignFn(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewCharset(((Integer)index).intValue());
         default:
            return this.target.getVertAlignArray(((Integer)index).intValue());
      }
   }
}
