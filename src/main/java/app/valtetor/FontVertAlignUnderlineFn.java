/*
 * Resolves an Integer index on a CTFontImpl: selector 0 inserts and returns a new
 * vertical-alignment element, and any other selector reads the underline element already at that
 * index.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Function inserting a font vertical alignment or getting an underline element.
public final class FontVertAlignUnderlineFn implements Function {
   public final int selector;
   public final CTFontImpl target;

   public FontVertAlignUnderlineFn(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewVertAlign(((Integer)index).intValue());
         default:
            return this.target.getUArray(((Integer)index).intValue());
      }
   }
}
