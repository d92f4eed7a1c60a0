package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;
import com.microsoft.schemas.office.word.CTWrap;

import java.util.function.BiConsumer;

/**
 * Replaces the element at an index in the wrapped shapetype. Selector 0 sets a text path, and any
 * other value sets a wrap.
 */
public final class ShapetypeTextpathWrapConsumer implements BiConsumer {
   // chooses which array setter is called
   public final int selector;
   public final CTShapetypeImpl impl;

   public ShapetypeTextpathWrapConsumer(CTShapetypeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final void accept(Object index, Object element) {
      int selector = this.selector;
      CTShapetypeImpl impl = this.impl;
      switch(selector) {
      case 0:
         impl.setTextpathArray(((Integer)index).intValue(), (CTTextPath)element);
         break;
      default:
         // The element must be a CTWrap of the Word namespace, not a VML type.
         impl.setWrapArray(((Integer)index).intValue(), (CTWrap)element);
      }

   }
}
