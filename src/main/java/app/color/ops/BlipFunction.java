/*
 * Maps an Integer index on the blip element to a child: kind 0 inserts a new FillOverlay entry,
 * kind 2 a new AlphaCeiling entry, and kind 1 reads a Tint entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipFunction implements Function {
  public final CTBlipImpl target;
  
  public final int kind;
  
  public BlipFunction(CTBlipImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewFillOverlay((Integer) t);
      case 1: return target.getTintArray((Integer) t);
      case 2: return target.insertNewAlphaCeiling((Integer) t);
      // Every kind outside 0 to 2 reads a Duotone entry.
      default: return target.getDuotoneArray((Integer) t);
    }
  }
}
