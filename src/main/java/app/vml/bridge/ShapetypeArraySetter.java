/*
 * Writes one element into an indexed array of a VML shapetype. The first argument is the Integer
 * position and the second is the element stored there. Selector 0 stores client data, and every
 * other value stores a textbox.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import com.microsoft.schemas.office.excel.CTClientData;

import java.util.function.BiConsumer;

public final class ShapetypeArraySetter implements BiConsumer {
   public final int selector;
   public final CTShapetypeImpl target;

   public ShapetypeArraySetter(CTShapetypeImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object a, Object b) {
      switch(this.selector) {
         case 0:
            this.target.setClientDataArray((Integer)a, (CTClientData)b);
            break;
         default:
            this.target.setTextboxArray((Integer)a, (CTTextbox)b);
      }

   }
}
