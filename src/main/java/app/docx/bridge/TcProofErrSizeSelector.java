/*
 * Gives, on each get, the current size of the proofErr or the P list of the wrapped CTTcImpl as an
 * Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class TcProofErrSizeSelector implements Supplier {
  public final int kind;
  public final CTTcImpl impl;

  public TcProofErrSizeSelector(CTTcImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts proofErr; any other value counts P.
    switch (kind) {
      case 0:
        return this.impl.sizeOfProofErrArray();
      default:
        return this.impl.sizeOfPArray();
    }
  }
}
