/*
 * Replaces an element at an Integer index in a CTRPrEltImpl: selector 0 sets a CTColor and any
 * other selector sets a CTUnderlineProperty.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTUnderlineProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// BiConsumer impl to set color or underline property in run-properties.
public final class RunPropsColorUnderlineSetter implements BiConsumer {
   public final int selector;
   public final CTRPrEltImpl target;

   public RunPropsColorUnderlineSetter(CTRPrEltImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final void accept(Object index, Object element) {
      switch (this.selector) {
         case 0:
            this.target.setColorArray(((Integer)index).intValue(), (CTColor)element);
            break;
         default:
            this.target.setUArray(((Integer)index).intValue(), (CTUnderlineProperty)element);
      }
   }
}
