/*
 * Reports the length of one repeated child list of a held VML shape type as a boxed Integer. Mode
 * 0 counts lock elements, and every other mode counts shadows.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

public final class ShapeTypeLockSizeSupplier implements Supplier {
  public final int mode;

  public final CTShapetypeImpl params;

  public ShapeTypeLockSizeSupplier(CTShapetypeImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object get() {
    int i;
    switch (this.mode) {
      case 0:
        i = this.params.sizeOfLockArray();
        return Integer.valueOf(i);
      default:
        break;
    }
    i = this.params.sizeOfShadowArray();
    return Integer.valueOf(i);
  }
}
