/*
 * Supplier returning the ScRgb color element's current number of InvGamma entries for kind 0, or
 * LumOff entries for any other kind, boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorInvGammaSizeSupplier implements Supplier {
  public final CTScRgbColorImpl target;
  
  public final int kind;
  
  public ScRgbColorInvGammaSizeSupplier(CTScRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfInvGammaArray();
      default: return target.sizeOfLumOffArray();
    }
  }
}
