/*
 * Returns, each time get is called, the current size of the P list or the permStart list of the
 * wrapped CTTxbxContentImpl, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class TxbxContentSizeSelector implements Supplier {
  public final int kind;
  public final CTTxbxContentImpl impl;

  public TxbxContentSizeSelector(CTTxbxContentImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts P; every other value counts permStart.
    switch (kind) {
      case 0:
        return this.impl.sizeOfPArray();
      default:
        return this.impl.sizeOfPermStartArray();
    }
  }
}
