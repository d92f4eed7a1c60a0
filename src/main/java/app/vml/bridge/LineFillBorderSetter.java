/*
 * Writes one element into a repeated child list of a VML line, replacing the fill at an index when
 * selector is 0 and the left border otherwise.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

public final class LineFillBorderSetter implements BiConsumer {
  public final int selector;
  public final CTLineImpl target;

  public LineFillBorderSetter(final CTLineImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      // The key is unboxed, so a null key throws NullPointerException before any write happens.
      int fillIndex = (Integer)key;
      CTFill fill = (CTFill)value;
      this.target.setFillArray(fillIndex, fill);
      break;
    default:
      int borderIndex = (Integer)key;
      CTBorder border = (CTBorder)value;
      this.target.setBorderleftArray(borderIndex, border);
    }

  }
}
