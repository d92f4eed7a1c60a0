/*
 * Supplier returning the current count of Comp entries (kind 0) or Alpha entries (other kinds) in
 * the Hsl color element, boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorCompSizeSupplier implements Supplier {
  public final CTHslColorImpl target;
  
  public final int kind;
  
  public HslColorCompSizeSupplier(CTHslColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfCompArray();
      default: return target.sizeOfAlphaArray();
    }
  }
}
