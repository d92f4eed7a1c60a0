/*
 * Function from an Integer index on the scheme color element: kind 0 inserts a new LumMod entry,
 * kind 2 a new Gray entry, kind 1 reads a Blue entry, and other kinds read an InvGamma entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorFunction implements Function {
  public final CTSchemeColorImpl target;
  
  public final int kind;
  
  public SchemeColorFunction(CTSchemeColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewLumMod((Integer) t);
      case 1: return target.getBlueArray((Integer) t);
      case 2: return target.insertNewGray((Integer) t);
      default: return target.getInvGammaArray((Integer) t);
    }
  }
}
