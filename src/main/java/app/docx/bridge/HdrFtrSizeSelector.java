/*
 * Supplies the live size of one list of the wrapped CTHdrFtrImpl, picked once by kind and re-read
 * on each get, so later edits to the element show up.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class HdrFtrSizeSelector implements Supplier {
  public final int kind;
  public final CTHdrFtrImpl impl;

  public HdrFtrSizeSelector(CTHdrFtrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 selects move-to range starts, 1 perm ends, and anything else the sdt list.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlMoveToRangeStartArray();
      case 1:
        return this.impl.sizeOfPermEndArray();
      default:
        return this.impl.sizeOfSdtArray();
    }
  }
}
