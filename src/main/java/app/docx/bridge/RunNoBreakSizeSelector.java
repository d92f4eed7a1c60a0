/*
 * Gives the current count of one of three child lists of the wrapped CTRImpl on each get, with
 * kind fixed at construction selecting the list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunNoBreakSizeSelector implements Supplier {
  public final int kind;
  public final CTRImpl impl;

  public RunNoBreakSizeSelector(CTRImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 counts noBreakHyphen, 1 contentPart, and every other kind footnoteRef entries.
    switch (kind) {
      case 0:
        return this.impl.sizeOfNoBreakHyphenArray();
      case 1:
        return this.impl.sizeOfContentPartArray();
      default:
        return this.impl.sizeOfFootnoteRefArray();
    }
  }
}
