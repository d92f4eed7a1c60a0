/*
 * Sets the element at an index in either the bordertop or the handles array of a CTShapeImpl, as
 * chosen by the selector; accept receives the Integer index and the element to store.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeBorderHandlesConsumer implements BiConsumer {
   // chooses which array setter is called
   public final int selector;
   public final CTShapeImpl impl;

   public ShapeBorderHandlesConsumer(CTShapeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   /**
    * Unboxes the index and casts the element to CTBorder before handing both to the bordertop
    * setter.
    */
   private final void setBordertop(Object index, Object element) {
      int position = (Integer)index;
      CTBorder border = (CTBorder)element;
      this.impl.setBordertopArray(position, border);
   }

   @Override
   public final void accept(Object index, Object element) {
      switch(this.selector) {
      case 0:
         this.setBordertop(index, element);
         break;
      // All selectors other than 0 store a CTHandles element.
      default:
         int position = (Integer)index;
         CTHandles handles = (CTHandles)element;
         this.impl.setHandlesArray(position, handles);
      }

   }
}
