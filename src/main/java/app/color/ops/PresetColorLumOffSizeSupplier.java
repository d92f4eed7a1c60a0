/*
 * Supplier that returns how many LumOff entries (kind 0) or Gamma entries (other kinds) the preset
 * color element holds, read afresh on each call.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorLumOffSizeSupplier implements Supplier {
  public final CTPresetColorImpl target;
  
  public final int kind;
  
  public PresetColorLumOffSizeSupplier(CTPresetColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfLumOffArray();
      default: return target.sizeOfGammaArray();
    }
  }
}
