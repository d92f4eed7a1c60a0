/*
 * Counts, on each get, either the custom XML delete range ends or the comment range starts of the
 * wrapped CTHyperlinkImpl, returned as a boxed Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class HyperlinkDelSizeSelector implements Supplier {
  public final int kind;
  public final CTHyperlinkImpl impl;

  public HyperlinkDelSizeSelector(CTHyperlinkImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Any kind other than 0 reaches the comment range start count.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlDelRangeEndArray();
      default:
        return this.impl.sizeOfCommentRangeStartArray();
    }
  }
}
