/*
 * Returns, on each get, the live count of custom XML move-to range ends or insert range starts of
 * the wrapped CTTblImpl, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class TblSizeSelector implements Supplier {
  public final int kind;
  public final CTTblImpl impl;

  public TblSizeSelector(CTTblImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Only kind 0 reads move-to range ends.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlMoveToRangeEndArray();
      default:
        return this.impl.sizeOfCustomXmlInsRangeStartArray();
    }
  }
}
