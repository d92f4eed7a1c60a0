/*
 * Maps an Integer index to a child element of a held VML rectangle. Mode 0 inserts new handles and
 * mode 2 a new signature line at the index, returning the new element. Mode 1 returns the existing
 * fill there. Any other mode returns the path element at the index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectElementFunction implements Function {
  public final int mode;

  public final CTRectImpl params;

  public RectElementFunction(CTRectImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object apply(Object index) {
    switch (this.mode) {
      case 0:
        return this.params.insertNewHandles(((Integer)index).intValue());
      case 1:
        return this.params.getFillArray(((Integer)index).intValue());
      case 2:
        return this.params.insertNewSignatureline(((Integer)index).intValue());
      default:
        break;
    }
    return this.params.getPathArray(((Integer)index).intValue());
  }
}
