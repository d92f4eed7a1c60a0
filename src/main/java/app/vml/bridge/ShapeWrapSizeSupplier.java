/*
 * Reports, boxed as an Integer, how many children of one kind a captured VML shape holds at call
 * time. Variant 0 counts wrap elements, and any other value counts textpath elements. Nothing is
 * cached between calls.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeWrapSizeSupplier implements Supplier {

   public final int variant;
   public final CTShapeImpl target;

   public ShapeWrapSizeSupplier(CTShapeImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object get() {
    int mode = variant;
    CTShapeImpl shape = target;
    switch(mode) {
      case 0: {
        int size = shape.sizeOfWrapArray();
        return Integer.valueOf(size);
    }
      default: {
        int size = shape.sizeOfTextpathArray();
        return Integer.valueOf(size);
      }
    }
  }
}
