package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

public final class ShapeTypePathSizeSupplier implements Supplier {
  public final int mode;

  public final CTShapetypeImpl params;

  public ShapeTypePathSizeSupplier(CTShapetypeImpl paramCTShapetypeImpl, int paramInt) {
    this.mode = paramInt;
    this.params = paramCTShapetypeImpl;
  }

  @Override
  public final Object get() {
    int i;
    // Mode 0 returns the path count; any other mode returns the bottom-border count, both boxed as
    // Integer.
    switch (this.mode) {
      case 0:
        i = this.params.sizeOfPathArray();
        return Integer.valueOf(i);
      default:
        break;
    }
    i = this.params.sizeOfBorderbottomArray();
    return Integer.valueOf(i);
  }
}
