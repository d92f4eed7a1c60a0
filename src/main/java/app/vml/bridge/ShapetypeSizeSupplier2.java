/*
 * Returns, boxed as an Integer, the current number of one kind of child in a captured VML
 * shapetype. Variant 0 counts client data elements, and any other value counts textbox elements. A
 * shapetype without that child returns 0.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

public final class ShapetypeSizeSupplier2 implements Supplier {

   public final int variant;
   public final CTShapetypeImpl target;

   public ShapetypeSizeSupplier2(CTShapetypeImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object get() {
    int mode = variant;
    CTShapetypeImpl shapetype = target;
    switch(mode) {
      case 0: {
        int size = shapetype.sizeOfClientDataArray();
        return Integer.valueOf(size);
    }
      default: {
        int size = shapetype.sizeOfTextboxArray();
        return Integer.valueOf(size);
      }
    }
  }
}
