package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/** Supplies the size of one child array of a math argument; the array is chosen by {@code id}. */
public final class CTOMathArgSizeSupplier implements Supplier {
   /**
    * Fixed at construction; any id other than 0 to 2 reports the Bar array size.
    */
   public final int id;
   public final CTOMathArgImpl desk;

   public CTOMathArgSizeSupplier(CTOMathArgImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object get() {
      switch (this.id) {
         case 0:
            CTOMathArgImpl target = this.desk;
            return target.sizeOfMArray();
         case 1:
            target = this.desk;
            return target.sizeOfCustomXmlArray();
         case 2:
            target = this.desk;
            return target.sizeOfMoveToRangeStartArray();
         default:
            target = this.desk;
            return target.sizeOfBarArray();
      }
   }
}
