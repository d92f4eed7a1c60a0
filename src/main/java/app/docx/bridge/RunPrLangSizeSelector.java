/*
 * Counts, each time get runs, the lang, specVanish or smallCaps entries of the wrapped CTRPrImpl
 * and returns the number as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class RunPrLangSizeSelector implements Supplier {
  public final int kind;
  public final CTRPrImpl impl;

  public RunPrLangSizeSelector(CTRPrImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 is lang and 1 specVanish; any other value reaches smallCaps.
    switch (kind) {
      case 0:
        return this.impl.sizeOfLangArray();
      case 1:
        return this.impl.sizeOfSpecVanishArray();
      default:
        return this.impl.sizeOfSmallCapsArray();
    }
  }
}
