/*
 * Supplier giving the scheme color element's current count of Lum entries for kind 0, or SatMod
 * entries for any other kind.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorLumSizeSupplier implements Supplier {
  public final CTSchemeColorImpl target;
  
  public final int kind;
  
  public SchemeColorLumSizeSupplier(CTSchemeColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfLumArray();
      default: return target.sizeOfSatModArray();
    }
  }
}
