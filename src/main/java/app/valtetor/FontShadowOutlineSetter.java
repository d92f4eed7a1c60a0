/*
 * Replaces the shadow element (selector 0) or the outline element (any other selector) at an
 * Integer index on a CTFontImpl with a supplied CTBooleanProperty, so one BiConsumer covers both
 * array setters.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// BiConsumer setting a font shadow or outline element by index.
public final class FontShadowOutlineSetter implements BiConsumer {
   public final int selector;
   public final CTFontImpl target;

   public FontShadowOutlineSetter(CTFontImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final void accept(Object index, Object element) {
      switch (this.selector) {
         case 0:
            this.target.setShadowArray(((Integer)index).intValue(), (CTBooleanProperty)element);
            break;
         default:
            this.target.setOutlineArray(((Integer)index).intValue(), (CTBooleanProperty)element);
      }
   }
}
