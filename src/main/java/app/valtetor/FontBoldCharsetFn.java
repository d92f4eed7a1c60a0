/*
 * Maps an Integer index to a CTFontImpl child: selector 0 inserts a new bold element at that
 * position and returns it, while any other selector only reads the charset element already there.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Function (apply) impl for font bold/charset.
public final class FontBoldCharsetFn implements Function {
   public final int selector;
   public final CTFontImpl target;

   public FontBoldCharsetFn(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewB(((Integer)index).intValue());
         default:
            return this.target.getCharsetArray(((Integer)index).intValue());
      }
   }
}
