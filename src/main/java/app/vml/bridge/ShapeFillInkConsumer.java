/*
 * Writes a value into a held VML shape at a given Integer position. Mode 0 stores a fill element
 * there, and every other mode stores an ink element through storeInk. Both paths unbox the
 * position and cast the value before calling the shape's setter, so a null position throws
 * NullPointerException and a value of the wrong type throws ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTInk;
import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeFillInkConsumer implements BiConsumer {
  public final int mode;

  public final CTShapeImpl params;

  public ShapeFillInkConsumer(CTShapeImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  private final void storeInk(Object position,
                              Object value) {
    int index = ((Integer)position).intValue();
    CTInk cTInk = (CTInk)value;
    this.params.setInkArray(index, cTInk);
  }

  @Override
  public final void accept(Object position, Object value) {
    switch (this.mode) {
      case 0:
        int index = ((Integer)position).intValue();
        CTFill cTFill = (CTFill)value;
        this.params.setFillArray(index, cTFill);
        return;
      default:
        break;
    }
    storeInk(position, value);
  }
}
