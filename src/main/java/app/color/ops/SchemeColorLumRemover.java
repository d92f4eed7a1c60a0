/*
 * Consumer that deletes the Lum entry for kind 0 or the SatMod entry otherwise, at the passed
 * Integer index, from the scheme color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorLumRemover implements Consumer {
  public final CTSchemeColorImpl target;
  
  public final int kind;
  
  public SchemeColorLumRemover(CTSchemeColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A null argument throws NullPointerException when unboxed.
      case 0: target.removeLum((Integer) t);
        break;
      default: target.removeSatMod((Integer) t);
        break;
    }
  }
}
