/*
 * Returns the current count of either the OMath list or the custom XML move-from range ends of the
 * wrapped CTPImpl, as an Integer, recomputed on each get.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class POMathSizeSelector implements Supplier {
  public final int kind;
  public final CTPImpl impl;

  public POMathSizeSelector(CTPImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // A kind of 0 picks OMath; any other value picks the range ends.
    switch (kind) {
      case 0:
        return this.impl.sizeOfOMathArray();
      default:
        return this.impl.sizeOfCustomXmlMoveFromRangeEndArray();
    }
  }
}
