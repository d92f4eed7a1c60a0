/*
 * Returns, boxed as an Integer, how many signatureline children (selector 0) or formulas children
 * (any other selector) one VML roundrect currently has.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectSizeGetter implements Supplier {
  public final int selector;
  public final CTRoundRectImpl target;

  public RoundRectSizeGetter(final CTRoundRectImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object get() {
    switch(this.selector) {
    case 0:
      return this.target.sizeOfSignaturelineArray();
    // Negative selectors count formulas too.
    default:
      return this.target.sizeOfFormulasArray();
    }
  }
}
