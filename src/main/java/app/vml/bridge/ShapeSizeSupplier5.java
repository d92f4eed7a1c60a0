/*
 * Reports, boxed as an Integer, how many children of one kind a captured VML shape holds when get
 * is called. Variant 0 counts client data elements, and any other value counts iscomment elements.
 * An empty shape gives 0.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeSizeSupplier5 implements Supplier {

   public final int variant;
   public final CTShapeImpl target;

   public ShapeSizeSupplier5(CTShapeImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object get() {
    int mode = variant;
    CTShapeImpl shape = target;
    switch(mode) {
      case 0: {
        int size = shape.sizeOfClientDataArray();
        return Integer.valueOf(size);
    }
      default: {
        int size = shape.sizeOfIscommentArray();
        return Integer.valueOf(size);
      }
    }
  }
}
