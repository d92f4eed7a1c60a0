/*
 * Reads, per get call, the current length of one of three property lists on the wrapped
 * CTParaRPrImpl and returns it as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class ParaRPrIcsSizeSelector implements Supplier {
  public final int kind;
  public final CTParaRPrImpl impl;

  public ParaRPrIcsSizeSelector(CTParaRPrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts ICs entries, 1 spacing, and any other value SzCs entries, so an unexpected
    // kind still yields a count rather than failing.
    switch (kind) {
      case 0:
        return this.impl.sizeOfICsArray();
      case 1:
        return this.impl.sizeOfSpacingArray();
      default:
        return this.impl.sizeOfSzCsArray();
    }
  }
}
