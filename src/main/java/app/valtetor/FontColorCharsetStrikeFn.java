/*
 * Turns an Integer index into a CTFontImpl child chosen by the selector: 0 reads an existing color
 * element, 1 inserts and returns a new charset element, and any other value reads a strike
 * element.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Function for various font accessors (color, charset, strike).
public final class FontColorCharsetStrikeFn implements Function {
   public final int selector;
   public final CTFontImpl target;

   public FontColorCharsetStrikeFn(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.getColorArray(((Integer)index).intValue());
         case 1:
            return this.target.insertNewCharset(((Integer)index).intValue());
         default:
            return this.target.getStrikeArray(((Integer)index).intValue());
      }
   }
}
