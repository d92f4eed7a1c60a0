/*
 * Returns, on each get, the current size of either the custom XML move-from range starts or the
 * moveFrom list of the wrapped CTRowImpl as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RowMoveFromSizeSelector implements Supplier {
  public final int kind;
  public final CTRowImpl impl;

  public RowMoveFromSizeSelector(CTRowImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Only kind 0 reads the range starts.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlMoveFromRangeStartArray();
      default:
        return this.impl.sizeOfMoveFromArray();
    }
  }
}
