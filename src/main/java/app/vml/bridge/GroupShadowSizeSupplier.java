/*
 * Reports the length of one repeated child list of a held VML group as a boxed Integer. Mode 0
 * gives the shadow count, and every other mode gives the clip-path count.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupShadowSizeSupplier implements Supplier {
  public final int mode;

  public final CTGroupImpl params;

  public GroupShadowSizeSupplier(CTGroupImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object get() {
    int i;
    switch (this.mode) {
      case 0:
        i = this.params.sizeOfShadowArray();
        return Integer.valueOf(i);
      default:
        break;
    }
    i = this.params.sizeOfClippathArray();
    return Integer.valueOf(i);
  }
}
