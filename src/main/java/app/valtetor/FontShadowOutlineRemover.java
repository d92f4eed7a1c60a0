/*
 * Removes the shadow element (selector 0) or the outline element (any other selector) at an
 * Integer index from a CTFontImpl, so a single Consumer can drop either kind.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Consumer removing a font shadow or outline element by index.
public final class FontShadowOutlineRemover implements Consumer {
   public final int selector;
   public final CTFontImpl target;

   public FontShadowOutlineRemover(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch (this.selector) {
         case 0:
            this.target.removeShadow(((Integer)index).intValue());
            break;
         default:
            this.target.removeOutline(((Integer)index).intValue());
      }
   }
}
