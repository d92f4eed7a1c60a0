/*
 * Writes one element into an indexed array of a VML line element. The first argument is the
 * Integer position and the second is the element stored there. Selector 0 stores a stroke, and any
 * other value stores a signature line.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import com.microsoft.schemas.office.office.CTSignatureLine;

import java.util.function.BiConsumer;

public final class LineArraySetter implements BiConsumer {
   public final int selector;
   public final CTLineImpl target;

   public LineArraySetter(CTLineImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object a, Object b) {
      switch(this.selector) {
         case 0:
            this.target.setStrokeArray((Integer)a, (CTStroke)b);
            break;
         default:
            this.target.setSignaturelineArray((Integer)a, (CTSignatureLine)b);
      }

   }
}
