/*
 * Returns, per get call, the current size of one custom XML range-end list on the wrapped
 * CTHdrFtrImpl as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class HdrFtrInsSizeSelector implements Supplier {
  public final int kind;
  public final CTHdrFtrImpl impl;

  public HdrFtrInsSizeSelector(CTHdrFtrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Only kind 0 reads insert range ends; every other kind falls to move-from range ends.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlInsRangeEndArray();
      default:
        return this.impl.sizeOfCustomXmlMoveFromRangeEndArray();
    }
  }
}
