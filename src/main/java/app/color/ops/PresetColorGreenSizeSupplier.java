/*
 * Supplier giving the preset color element's current number of GreenMod entries for kind 0, or
 * SatOff entries for any other kind.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorGreenSizeSupplier implements Supplier {
  public final CTPresetColorImpl target;
  
  public final int kind;
  
  public PresetColorGreenSizeSupplier(CTPresetColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfGreenModArray();
      // Negative kinds also land here.
      default: return target.sizeOfSatOffArray();
    }
  }
}
