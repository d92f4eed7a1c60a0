/*
 * Consumer that deletes, from the SRgb color element, the Sat entry for kind 0 or the SatMod entry
 * otherwise, at the Integer index given.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorSatRemover implements Consumer {
  public final CTSRgbColorImpl target;
  
  public final int kind;
  
  public SRgbColorSatRemover(CTSRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A null argument throws NullPointerException on unboxing.
      case 0: target.removeSat((Integer) t);
        break;
      default: target.removeSatMod((Integer) t);
        break;
    }
  }
}
