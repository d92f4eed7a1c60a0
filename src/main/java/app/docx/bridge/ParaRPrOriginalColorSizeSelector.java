/*
 * Gives the current size of one list on the wrapped CTParaRPrOriginalImpl, with the list fixed by
 * kind at construction and the count re-read on each get.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class ParaRPrOriginalColorSizeSelector implements Supplier {
  /**
   * Both fields are final, so one instance always reports the same list of the same element.
   */
  public final int kind;
  public final CTParaRPrOriginalImpl impl;

  public ParaRPrOriginalColorSizeSelector(CTParaRPrOriginalImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // 0 counts color, 1 fitText, and anything else snapToGrid entries.
    switch (kind) {
      case 0:
        return this.impl.sizeOfColorArray();
      case 1:
        return this.impl.sizeOfFitTextArray();
      default:
        return this.impl.sizeOfSnapToGridArray();
    }
  }
}
