/*
 * Consumer that removes the GreenMod entry (kind 0) or the SatOff entry (other kinds) at the
 * received Integer index, from the SRgb color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorGreenRemover implements Consumer {
  public final CTSRgbColorImpl target;
  
  public final int kind;
  
  public SRgbColorGreenRemover(CTSRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 0: target.removeGreenMod((Integer) t);
        break;
      // Any nonzero kind reaches this branch.
      default: target.removeSatOff((Integer) t);
        break;
    }
  }
}
