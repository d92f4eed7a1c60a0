/*
 * Writes one element into an indexed array of a VML shape. The first argument is the Integer
 * position and the second is the new element. Selector 0 stores client data, and any other value
 * stores an iscomment entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.powerpoint.CTEmpty;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import com.microsoft.schemas.office.excel.CTClientData;

import java.util.function.BiConsumer;

public final class ShapeArraySetter implements BiConsumer {
   public final int selector;
   public final CTShapeImpl target;

   public ShapeArraySetter(CTShapeImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   /**
    * Used only by the default branch; casts the element to CTEmpty before storing it.
    */
   private void setIscommentArrayItem(Object a, Object b) {
      this.target.setIscommentArray((Integer)a, (CTEmpty)b);
   }

   @Override
   public final void accept(Object a, Object b) {
      switch(this.selector) {
         case 0:
            this.target.setClientDataArray((Integer)a, (CTClientData)b);
            break;
         default:
            this.setIscommentArrayItem(a, b);
      }

   }
}
