/*
 * Applies an Integer index to a CTFontImpl by selector: 0 inserts a new shadow element, 1 reads
 * the family element at that index, and any other value inserts a new outline element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Function (apply) impl for font shadow/family/outline.
public final class FontShadowFamilyOutlineFn implements Function {
   public final int selector;
   public final CTFontImpl target;

   public FontShadowFamilyOutlineFn(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewShadow(((Integer)index).intValue());
         case 1:
            return this.target.getFamilyArray(((Integer)index).intValue());
         default:
            return this.target.insertNewOutline(((Integer)index).intValue());
      }
   }
}
