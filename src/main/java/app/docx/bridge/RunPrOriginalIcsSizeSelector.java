/*
 * Supplies, on each get, the current number of ICs, B or shd entries of the wrapped
 * CTRPrOriginalImpl as a boxed Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunPrOriginalIcsSizeSelector implements Supplier {
  public final int kind;
  public final CTRPrOriginalImpl impl;

  public RunPrOriginalIcsSizeSelector(CTRPrOriginalImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts ICs and 1 counts B; any other value, negative ones too, counts shd.
    switch (kind) {
      case 0:
        return this.impl.sizeOfICsArray();
      case 1:
        return this.impl.sizeOfBArray();
      default:
        return this.impl.sizeOfShdArray();
    }
  }
}
