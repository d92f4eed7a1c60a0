/*
 * Supplies the live size of the moveTo or the ins list of the wrapped CTRowImpl, boxed and
 * recomputed on each get.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RowMoveToSizeSelector implements Supplier {
  public final int kind;
  public final CTRowImpl impl;

  public RowMoveToSizeSelector(CTRowImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 means moveTo; every other value means ins.
    switch (kind) {
      case 0:
        return this.impl.sizeOfMoveToArray();
      default:
        return this.impl.sizeOfInsArray();
    }
  }
}
