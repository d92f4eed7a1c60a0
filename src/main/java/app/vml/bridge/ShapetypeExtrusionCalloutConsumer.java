/*
 * Stores an element at a given index in the extrusion or callout array of a CTShapetypeImpl.
 * accept dispatches on the selector fixed at construction to one of two helpers, and each helper
 * unboxes the Integer index and casts the element to that array's type.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.BiConsumer;

public final class ShapetypeExtrusionCalloutConsumer implements BiConsumer {
   // chooses which array setter is called
   public final int selector;
   public final CTShapetypeImpl impl;

   public ShapetypeExtrusionCalloutConsumer(CTShapetypeImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   /**
    * Used only for selector 0; the element must be a CTExtrusion from the office namespace.
    */
   private final void setExtrusion(Object index, Object element) {
      int position = (Integer)index;
      CTExtrusion extrusion = (CTExtrusion)element;
      this.impl.setExtrusionArray(position, extrusion);
   }

   /**
    * Used for every selector except 0; a null index fails on unboxing before the setter runs.
    */
   private final void setCallout(Object index, Object element) {
      int position = (Integer)index;
      CTCallout callout = (CTCallout)element;
      this.impl.setCalloutArray(position, callout);
   }

   @Override
   public final void accept(Object index, Object element) {
      switch(this.selector) {
      case 0:
         this.setExtrusion(index, element);
         break;
      default:
         this.setCallout(index, element);
      }

   }
}
