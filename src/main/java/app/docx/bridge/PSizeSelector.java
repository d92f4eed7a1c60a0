/*
 * Supplies, boxed as an Integer, the live size of one list on the wrapped CTPImpl; the list is
 * chosen by kind and counted afresh on every get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class PSizeSelector implements Supplier {
  public final int kind;
  public final CTPImpl impl;

  public PSizeSelector(CTPImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 maps to perm ends, 1 to proof errors, and every other kind to custom XML delete range
    // ends.
    switch (kind) {
      case 0:
        return this.impl.sizeOfPermEndArray();
      case 1:
        return this.impl.sizeOfProofErrArray();
      default:
        return this.impl.sizeOfCustomXmlDelRangeEndArray();
    }
  }
}
