/*
 * Maps an Integer index to a child element of a held VML oval. Mode 0 inserts a new border-left
 * element and mode 2 a new text-data element at the index, returning the new element. Mode 1
 * returns the existing stroke there. Any other mode returns the image-data element at the index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalElementFunction2 implements Function {
  public final int mode;

  public final CTOvalImpl params;

  public OvalElementFunction2(CTOvalImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object apply(Object index) {
    switch (this.mode) {
      case 0:
        return this.params.insertNewBorderleft(((Integer)index).intValue());
      case 1:
        return this.params.getStrokeArray(((Integer)index).intValue());
      case 2:
        return this.params.insertNewTextdata(((Integer)index).intValue());
      default:
        break;
    }
    return this.params.getImagedataArray(((Integer)index).intValue());
  }
}
