/*
 * Replaces the element at an index in one CTShapeImpl array: accept takes the Integer index first
 * and the new element second, and the selector decides whether it goes to the shadow or the
 * textbox array.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeArrayConsumer implements BiConsumer {
   // chooses which array setter is called
   public final int selector;
   public final CTShapeImpl impl;

   public ShapeArrayConsumer(CTShapeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final void accept(Object index, Object element) {
      int selector = this.selector;
      CTShapeImpl impl = this.impl;
      switch(selector) {
      case 0:
         impl.setShadowArray(((Integer)index).intValue(), (CTShadow)element);
         break;
      default:
         // The element must be a CTTextbox here; a wrong type fails the cast before the setter is
         // called.
         impl.setTextboxArray(((Integer)index).intValue(), (CTTextbox)element);
      }

   }
}
