/*
 * Counts one list of the wrapped CTRPrImpl afresh on each get and boxes the result, so it reflects
 * the element at call time rather than at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunPrSpacingSizeSelector implements Supplier {
  public final int kind;
  public final CTRPrImpl impl;

  public RunPrSpacingSizeSelector(CTRPrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 counts spacing, 1 dstrike, and any other kind em.
    switch (kind) {
      case 0:
        return this.impl.sizeOfSpacingArray();
      case 1:
        return this.impl.sizeOfDstrikeArray();
      default:
        return this.impl.sizeOfEmArray();
    }
  }
}
