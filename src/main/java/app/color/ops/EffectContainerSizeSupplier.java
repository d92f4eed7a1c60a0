/*
 * Supplier that reports how many Duotone entries (kind 0) or SoftEdge entries (any other kind) the
 * effect container holds, returned as a boxed count.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerSizeSupplier implements Supplier {
  public final CTEffectContainerImpl target;
  
  public final int kind;
  
  public EffectContainerSizeSupplier(CTEffectContainerImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfDuotoneArray();
      // Read afresh on each call.
      default: return target.sizeOfSoftEdgeArray();
    }
  }
}
