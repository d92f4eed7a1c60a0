/*
 * Replaces one entry of a VML shapetype's stroke list when selector is 0, or of its left border
 * list for every other selector, taking the position as an Integer key.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.BiConsumer;

public final class ShapetypeStrokeBorderSetter implements BiConsumer {
  public final int selector;
  public final CTShapetypeImpl target;

  public ShapetypeStrokeBorderSetter(final CTShapetypeImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      // The key is unboxed first, so a null key throws NullPointerException and nothing is
      // written.
      int strokeIndex = (Integer)key;
      CTStroke stroke = (CTStroke)value;
      this.target.setStrokeArray(strokeIndex, stroke);
      break;
    default:
      int borderIndex = (Integer)key;
      CTBorder border = (CTBorder)value;
      this.target.setBorderleftArray(borderIndex, border);
    }

  }
}
