/*
 * Gives the current count of shadow elements (selector 0) or outline elements (any other selector)
 * on a CTFontImpl, boxed to Integer through the Supplier contract.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Supplier for the font shadow or outline array size.
public final class FontShadowOutlineCountSupplier implements Supplier {
   public final int selector;
   public final CTFontImpl target;

   public FontShadowOutlineCountSupplier(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            return this.target.sizeOfShadowArray();
         default:
            return this.target.sizeOfOutlineArray();
      }
   }
}
