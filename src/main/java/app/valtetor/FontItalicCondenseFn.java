/*
 * Resolves an Integer index against a CTFontImpl: selector 0 inserts a new italic element at that
 * index and returns it, and any other selector returns the condense element already there.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Function (apply) impl for font italic/condense.
public final class FontItalicCondenseFn implements Function {
   public final int selector;
   public final CTFontImpl target;

   public FontItalicCondenseFn(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return this.target.insertNewI(((Integer)index).intValue());
         default:
            return this.target.getCondenseArray(((Integer)index).intValue());
      }
   }
}
