/*
 * Reports the length of one repeated child list of a held VML shape as a boxed Integer. Mode 0
 * counts bottom borders, and every other mode counts left borders.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeBorderSizeSupplier implements Supplier {
  public final int mode;

  public final CTShapeImpl params;

  public ShapeBorderSizeSupplier(CTShapeImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object get() {
    int i;
    switch (this.mode) {
      case 0:
        i = this.params.sizeOfBorderbottomArray();
        return Integer.valueOf(i);
      default:
        break;
    }
    i = this.params.sizeOfBorderleftArray();
    return Integer.valueOf(i);
  }
}
