/*
 * Gives, on each get, the current size of one of three lists of the wrapped CTHyperlinkImpl, with
 * kind fixed at construction choosing which.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class HyperlinkSizeSelector implements Supplier {
  public final int kind;
  public final CTHyperlinkImpl impl;

  public HyperlinkSizeSelector(CTHyperlinkImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts del entries, 1 custom XML move-to range ends, and every other value custom XML
    // delete range starts.
    switch (kind) {
      case 0:
        return this.impl.sizeOfDelArray();
      case 1:
        return this.impl.sizeOfCustomXmlMoveToRangeEndArray();
      default:
        return this.impl.sizeOfCustomXmlDelRangeStartArray();
    }
  }
}
