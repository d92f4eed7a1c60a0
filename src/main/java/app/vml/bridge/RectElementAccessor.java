/*
 * Gives indexed access to children of one VML rect: selectors 0 and 2 insert a new clippath or
 * lock child at the index and return it, and selector 1 reads a right border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectElementAccessor implements Function {
  public final int selector;
  public final CTRectImpl target;

  public RectElementAccessor(final CTRectImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object apply(final Object index) {
    switch(this.selector) {
    case 0:
      return this.target.insertNewClippath((Integer)index);
    case 1:
      return this.target.getBorderrightArray((Integer)index);
    case 2:
      return this.target.insertNewLock((Integer)index);
    // Any other selector reads the left border list.
    default:
      return this.target.getBorderleftArray((Integer)index);
    }
  }
}
