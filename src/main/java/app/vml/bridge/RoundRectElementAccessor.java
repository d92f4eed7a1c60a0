/*
 * Gives indexed access to children of one VML roundrect, inserting a new clippath (selector 0) or
 * skew (2) at the index, or reading the left border (1).
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectElementAccessor implements Function {
  public final int selector;
  public final CTRoundRectImpl target;

  public RoundRectElementAccessor(final CTRoundRectImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object apply(final Object index) {
    switch(this.selector) {
    case 0:
      return this.target.insertNewClippath((Integer)index);
    case 1:
      return this.target.getBorderleftArray((Integer)index);
    case 2:
      return this.target.insertNewSkew((Integer)index);
    // Every remaining selector, such as 3 or 7, reads the extrusion list.
    default:
      return this.target.getExtrusionArray((Integer)index);
    }
  }
}
