/*
 * Deletes the child at an Integer index from one VML shape, removing a skew when selector is 0 and
 * a lock otherwise.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeRemover implements Consumer {
  public final int selector;
  public final CTShapeImpl target;

  public ShapeRemover(final CTShapeImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object index) {
    switch(this.selector) {
    case 0:
      this.target.removeSkew((Integer)index);
      break;
    // Any selector but 0 removes locks.
    default:
      this.target.removeLock((Integer)index);
    }

  }
}
