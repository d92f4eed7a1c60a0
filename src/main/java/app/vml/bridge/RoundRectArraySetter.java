/*
 * Replaces the element at a given index in a captured VML rounded rectangle, taking the index as
 * the first argument and the new element as the second. Variant 0 sets a stroke, and any other
 * variant sets a fill. The index must be a non-null Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

public final class RoundRectArraySetter implements BiConsumer {

   public final int variant;
   public final CTRoundRectImpl target;

   public RoundRectArraySetter(CTRoundRectImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final void accept(Object t, Object u) {
    int mode = variant;
    CTRoundRectImpl shape = target;
    switch(mode) {
      case 0: {
        CTStroke stroke = (CTStroke)u;
        shape.setStrokeArray(((Integer)t).intValue(), stroke);
        break;
      }
      default: {
    CTFill fill = (CTFill)u;
    shape.setFillArray(((Integer)t).intValue(), fill);
      }
    }
  }
}
