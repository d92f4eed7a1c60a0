/*
 * Replaces the element at an Integer position in a VML rect, writing to the callout list for
 * selector 0 and to the textdata list, whose entries are CTRel objects, for any other selector.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.office.powerpoint.CTRel;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

public final class RectCalloutTextDataSetter implements BiConsumer {
  public final int selector;
  public final CTRectImpl target;

  public RectCalloutTextDataSetter(final CTRectImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      int calloutIndex = (Integer)key;
      CTCallout callout = (CTCallout)value;
      this.target.setCalloutArray(calloutIndex, callout);
      break;
    default:
      // Selector 1 and every other non-zero value take this branch.
      int relIndex = (Integer)key;
      CTRel rel = (CTRel)value;
      this.target.setTextdataArray(relIndex, rel);
    }

  }
}
