/*
 * Supplier reporting the SRgb color element's current count of Sat entries for kind 0, or SatMod
 * entries for any other kind.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorSatSizeSupplier implements Supplier {
  public final CTSRgbColorImpl target;
  
  public final int kind;
  
  public SRgbColorSatSizeSupplier(CTSRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfSatArray();
      default: return target.sizeOfSatModArray();
    }
  }
}
