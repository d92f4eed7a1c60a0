/*
 * Maps an index to a child of a captured VML rectangle, with the child chosen by variant. Variants
 * 0 and 2 insert a new shadow or client data element at that index and return it. Variant 1 reads
 * an anchorlock, and any other value reads an imagedata element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectAccessor implements Function {

   public final int variant;
   public final CTRectImpl target;

   public RectAccessor(CTRectImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object apply(Object t) {
    int mode = variant;
    CTRectImpl rect = target;
    switch(mode) {
      case 0: {
        return rect.insertNewShadow(((Integer)t).intValue());
    }
      case 1: {
        return rect.getAnchorlockArray(((Integer)t).intValue());
    }
      case 2: {
        return rect.insertNewClientData(((Integer)t).intValue());
    }
      default: {
    return rect.getImagedataArray(((Integer)t).intValue());
      }
    }
  }
}
