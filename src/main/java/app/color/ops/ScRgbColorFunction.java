/*
 * Function from an Integer index on the ScRgb color element: kind 0 inserts a new Hue entry, kind
 * 2 a new SatMod entry, kind 1 reads a BlueOff entry, and other kinds read a Comp entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorFunction implements Function {
  public final CTScRgbColorImpl target;
  
  public final int kind;
  
  public ScRgbColorFunction(CTScRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewHue((Integer) t);
      case 1: return target.getBlueOffArray((Integer) t);
      case 2: return target.insertNewSatMod((Integer) t);
      default: return target.getCompArray((Integer) t);
    }
  }
}
