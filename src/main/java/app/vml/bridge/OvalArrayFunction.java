/*
 * Maps an Integer index to the result of one CTOvalImpl indexed operation fixed by the selector:
 * selector 1 inserts a new fill at that index, while 0 reads an existing extrusion element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalArrayFunction implements Function {
   // chooses which accessor is called
   public final int selector;
   public final CTOvalImpl impl;

   public OvalArrayFunction(CTOvalImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final Object apply(Object value) {
      int selector = this.selector;
      CTOvalImpl impl = this.impl;
      switch(selector) {
      case 0:
         value = impl.getExtrusionArray(((Integer)value).intValue());
         break;
      case 1:
         value = impl.insertNewFill(((Integer)value).intValue());
         break;
      default:
         // Any selector besides 0 and 1 reads the handles array.
         value = impl.getHandlesArray(((Integer)value).intValue());
      }

      return value;
   }
}
