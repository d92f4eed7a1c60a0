/*
 * Supplier reporting how many HueMod entries (kind 0) or Red entries (other kinds) the system
 * color element holds at the moment of each call.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorHueModSizeSupplier implements Supplier {
  public final CTSystemColorImpl target;
  
  public final int kind;
  
  public SystemColorHueModSizeSupplier(CTSystemColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object get() {
    switch (kind) {
      case 0: return target.sizeOfHueModArray();
      default: return target.sizeOfRedArray();
    }
  }
}
