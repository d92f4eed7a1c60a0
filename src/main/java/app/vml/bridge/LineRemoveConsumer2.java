/*
 * Removes the element at an Integer index from a held VML line. Mode 0 removes from the clip-path
 * list, and every other mode removes from the skew list. A null index throws NullPointerException
 * when it is unboxed.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class LineRemoveConsumer2 implements Consumer {
  public final int mode;

  public final CTLineImpl params;

  public LineRemoveConsumer2(CTLineImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final void accept(Object index) {
    int i;
    switch (this.mode) {
      case 0:
        i = ((Integer)index).intValue();
        this.params.removeClippath(i);
        return;
      default:
        break;
    }
    i = ((Integer)index).intValue();
    this.params.removeSkew(i);
  }
}
