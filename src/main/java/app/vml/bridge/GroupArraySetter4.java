/*
 * Replaces the element at a given index inside a captured VML group, acting as a two-argument
 * callback that takes the index first and the new element second. Variant 0 sets a textbox, and
 * any other value sets an extrusion.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupArraySetter4 implements BiConsumer {

   public final int variant;
   public final CTGroupImpl target;

   public GroupArraySetter4(CTGroupImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  /**
   * Holds the extrusion branch so that accept only delegates. The index must be a non-null
   * Integer.
   */
  private final void setExtrusion(Object index, Object value) {
    int position = ((Integer)index).intValue();
    CTExtrusion extrusion = (CTExtrusion)value;
    target.setExtrusionArray(position, extrusion);
  }

  @Override
  public final void accept(Object t, Object u) {
    switch(variant) {
      case 0: {
        int position = ((Integer)t).intValue();
        CTTextbox textbox = (CTTextbox)u;
        target.setTextboxArray(position, textbox);
        break;
    }
      default: {
    this.setExtrusion(t, u);
      }
    }
  }
}
