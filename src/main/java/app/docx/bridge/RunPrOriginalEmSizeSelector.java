/*
 * Returns the live size of one list on the wrapped CTRPrOriginalImpl each time get is called; the
 * list is decided by kind, set once in the constructor.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunPrOriginalEmSizeSelector implements Supplier {
  public final int kind;
  public final CTRPrOriginalImpl impl;

  public RunPrOriginalEmSizeSelector(CTRPrOriginalImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 selects em, 1 emboss, and every other kind rtl.
    switch (kind) {
      case 0:
        return this.impl.sizeOfEmArray();
      case 1:
        return this.impl.sizeOfEmbossArray();
      default:
        return this.impl.sizeOfRtlArray();
    }
  }
}
