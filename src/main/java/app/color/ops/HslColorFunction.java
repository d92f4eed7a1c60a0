/*
 * Function taking an Integer index on the Hsl color element: kind 0 inserts a new BlueOff entry
 * there, kind 2 a new Red entry, kind 1 reads an InvGamma entry, and any other kind reads a Gray
 * entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorFunction implements Function {
  public final CTHslColorImpl target;
  
  public final int kind;
  
  public HslColorFunction(CTHslColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewBlueOff((Integer) t);
      case 1: return target.getInvGammaArray((Integer) t);
      case 2: return target.insertNewRed((Integer) t);
      default: return target.getGrayArray((Integer) t);
    }
  }
}
