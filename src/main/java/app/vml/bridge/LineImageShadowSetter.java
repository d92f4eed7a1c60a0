/*
 * Replaces the element at an Integer position in either the imagedata list (selector 0) or the
 * shadow list (any other selector) of one VML line.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

public final class LineImageShadowSetter implements BiConsumer {
  public final int selector;
  public final CTLineImpl target;

  public LineImageShadowSetter(final CTLineImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      this.target.setImagedataArray((Integer)key, (CTImageData)value);
      break;
    // Selector values other than 0, such as 1 or -3, all write shadows.
    default:
      this.target.setShadowArray((Integer)key, (CTShadow)value);
    }

  }
}
