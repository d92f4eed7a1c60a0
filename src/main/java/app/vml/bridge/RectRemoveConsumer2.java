/*
 * Deletes the element at the given index from either the fill or the path array of a CTRectImpl,
 * as set by the selector given to the constructor; the Integer argument must not be null.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Consumer;

public final class RectRemoveConsumer2 implements Consumer {
   // chooses which remove method is called
   public final int selector;
   public final CTRectImpl impl;

   public RectRemoveConsumer2(CTRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final void accept(Object index) {
      int selector = this.selector;
      CTRectImpl impl = this.impl;
      switch(selector) {
      case 0:
         impl.removeFill(((Integer)index).intValue());
         break;
      default:
         impl.removePath(((Integer)index).intValue());
      }

   }
}
