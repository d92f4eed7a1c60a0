/*
 * Reports the length of one repeated child list of a held VML line as a boxed Integer. Mode 0
 * counts bottom borders, and every other mode counts textboxes.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class LineBorderSizeSupplier implements Supplier {
  public final int mode;

  public final CTLineImpl params;

  public LineBorderSizeSupplier(CTLineImpl params, int mode) {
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
    i = this.params.sizeOfTextboxArray();
    return Integer.valueOf(i);
  }
}
