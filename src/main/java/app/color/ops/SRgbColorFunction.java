/*
 * Function from an Integer index on the SRgb color element: kind 0 inserts a new GreenMod entry,
 * kind 2 a new SatOff entry, kind 1 reads an AlphaMod entry, and other kinds read a Shade entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorFunction implements Function {
  public final CTSRgbColorImpl target;
  
  public final int kind;
  
  public SRgbColorFunction(CTSRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewGreenMod((Integer) t);
      case 1: return target.getAlphaModArray((Integer) t);
      case 2: return target.insertNewSatOff((Integer) t);
      default: return target.getShadeArray((Integer) t);
    }
  }
}
