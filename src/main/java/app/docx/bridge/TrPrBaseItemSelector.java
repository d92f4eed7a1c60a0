/*
 * Maps an Integer index to an element of the wrapped CTTrPrBaseImpl: kind 0 inserts a new
 * tblHeader there and returns it, while any other kind returns the existing wBefore entry at that
 * index.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/** Select a list item on {@link Function#apply}. */
public final class TrPrBaseItemSelector implements Function {
  public final int kind;
  public final CTTrPrBaseImpl impl;

  public TrPrBaseItemSelector(CTTrPrBaseImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object apply(Object arg) {
    // A null argument fails on unboxing before any list is touched.
    switch (kind) {
      case 0:
        return this.impl.insertNewTblHeader((Integer) arg);
      default:
        return this.impl.getWBeforeArray(((Integer) arg).intValue());
    }
  }
}
