/*
 * Function from an Integer index on the system color element: kind 0 inserts a new GreenMod entry,
 * kind 2 a new AlphaMod entry, kind 1 reads a SatOff entry, and other kinds read a Shade entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorFunction implements Function {
  public final CTSystemColorImpl target;
  
  public final int kind;
  
  public SystemColorFunction(CTSystemColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewGreenMod((Integer) t);
      case 1: return target.getSatOffArray((Integer) t);
      case 2: return target.insertNewAlphaMod((Integer) t);
      default: return target.getShadeArray((Integer) t);
    }
  }
}
