/*
 * BiConsumer that replaces the entry at an Integer index on the SRgb color element, in the Gray
 * list for kind 0 and the Inv list for any other kind.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTInverseTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorGrayInvSetter implements BiConsumer {
  public final CTSRgbColorImpl target;
  
  public final int kind;
  
  public SRgbColorGrayInvSetter(CTSRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Requires a CTGrayscaleTransform as the second argument, otherwise a ClassCastException is
   * thrown.
   */
  private void setGray(Object t, Object u) {
    target.setGrayArray((Integer) t, (CTGrayscaleTransform) u);
  }
  
  /**
   * Requires a CTInverseTransform as the second argument.
   */
  private void setInv(Object t, Object u) {
    target.setInvArray((Integer) t, (CTInverseTransform) u);
  }
  
  @Override
  public void accept(Object t, Object u) {
    switch (kind) {
      case 0: setGray(t, u);
        break;
      default: setInv(t, u);
        break;
    }
  }
}
