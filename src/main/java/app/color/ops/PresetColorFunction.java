/*
 * Function from an Integer index on the preset color element: kind 0 inserts a new LumOff entry,
 * kind 2 a new Gamma entry, kind 1 reads a Lum entry, and any other kind reads a LumMod entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorFunction implements Function {
  public final CTPresetColorImpl target;
  
  public final int kind;
  
  public PresetColorFunction(CTPresetColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewLumOff((Integer) t);
      case 1: return target.getLumArray((Integer) t);
      case 2: return target.insertNewGamma((Integer) t);
      default: return target.getLumModArray((Integer) t);
    }
  }
}
