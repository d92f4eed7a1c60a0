/*
 * Reports, each time get is called, the current count of one custom XML move-from range list on
 * the wrapped CTFtnEdnImpl, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class FtnEdnMoveFromSizeSelector implements Supplier {
  public final int kind;
  public final CTFtnEdnImpl impl;

  public FtnEdnMoveFromSizeSelector(CTFtnEdnImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts range ends; any other value, negative ones included, counts range starts.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlMoveFromRangeEndArray();
      default:
        return this.impl.sizeOfCustomXmlMoveFromRangeStartArray();
    }
  }
}
