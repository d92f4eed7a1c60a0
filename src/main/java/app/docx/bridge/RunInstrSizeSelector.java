/*
 * Returns, per get, the live size of the instrText or the dayLong list of the wrapped CTRImpl,
 * boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunInstrSizeSelector implements Supplier {
  public final int kind;
  public final CTRImpl impl;

  public RunInstrSizeSelector(CTRImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 counts instrText; any other value counts dayLong.
    switch (kind) {
      case 0:
        return this.impl.sizeOfInstrTextArray();
      default:
        return this.impl.sizeOfDayLongArray();
    }
  }
}
