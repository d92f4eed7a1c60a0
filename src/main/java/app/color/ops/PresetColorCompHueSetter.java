/*
 * BiConsumer that overwrites the entry at an Integer index on the preset color element with a
 * supplied element, in the Comp list for kind 0 and the Hue list otherwise.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorCompHueSetter implements BiConsumer {
  public final CTPresetColorImpl target;
  
  public final int kind;
  
  public PresetColorCompHueSetter(CTPresetColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * The second argument must be a CTComplementTransform; any other type throws ClassCastException.
   */
  private void setComp(Object t, Object u) {
    target.setCompArray((Integer) t, (CTComplementTransform) u);
  }
  
  /**
   * The second argument must be a CTPositiveFixedAngle.
   */
  private void setHue(Object t, Object u) {
    target.setHueArray((Integer) t, (CTPositiveFixedAngle) u);
  }
  
  @Override
  public void accept(Object t, Object u) {
    switch (kind) {
      case 0: setComp(t, u);
        break;
      default: setHue(t, u);
        break;
    }
  }
}
