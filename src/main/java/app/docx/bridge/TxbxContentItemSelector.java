/*
 * Applies an Integer index to the wrapped CTTxbxContentImpl, either inserting a new element at
 * that position or reading the existing one, depending on the kind fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/** Select a list item on {@link Function#apply}. */
public final class TxbxContentItemSelector implements Function {
  public final int kind;
  public final CTTxbxContentImpl impl;

  public TxbxContentItemSelector(CTTxbxContentImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object apply(Object arg) {
    // 0 inserts a customXml and 2 an ins, both growing their lists; 1 reads a del entry and any
    // other kind a move-to range start.
    switch (kind) {
      case 0:
        return this.impl.insertNewCustomXml((Integer) arg);
      case 1:
        return this.impl.getDelArray(((Integer) arg).intValue());
      case 2:
        return this.impl.insertNewIns((Integer) arg);
      default:
        return this.impl.getMoveToRangeStartArray(((Integer) arg).intValue());
    }
  }
}
