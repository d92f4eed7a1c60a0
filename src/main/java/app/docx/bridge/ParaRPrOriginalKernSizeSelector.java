/*
 * Returns, each time get runs, the live count of kern, OMath or B entries on the wrapped
 * CTParaRPrOriginalImpl, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class ParaRPrOriginalKernSizeSelector implements Supplier {
  public final int kind;
  public final CTParaRPrOriginalImpl impl;

  public ParaRPrOriginalKernSizeSelector(CTParaRPrOriginalImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 selects kern and 1 OMath; every other value, negatives included, falls through to the
    // B list.
    switch (kind) {
      case 0:
        return this.impl.sizeOfKernArray();
      case 1:
        return this.impl.sizeOfOMathArray();
      default:
        return this.impl.sizeOfBArray();
    }
  }
}
