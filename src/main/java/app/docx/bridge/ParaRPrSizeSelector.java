/*
 * Counts one list of the wrapped CTParaRPrImpl on every get, so the result tracks additions and
 * removals made between calls.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class ParaRPrSizeSelector implements Supplier {
  public final int kind;
  public final CTParaRPrImpl impl;

  public ParaRPrSizeSelector(CTParaRPrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 gives OMath, 1 caps, and any other kind the W list.
    switch (kind) {
      case 0:
        return this.impl.sizeOfOMathArray();
      case 1:
        return this.impl.sizeOfCapsArray();
      default:
        return this.impl.sizeOfWArray();
    }
  }
}
