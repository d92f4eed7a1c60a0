package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/** Supplies the size of one child array of a math object; the array is chosen by {@code id}. */
public final class CTOMathSizeSupplier implements Supplier {
   /**
    * Fixed at construction; any id other than 0 to 2 reports the SSup array size.
    */
   public final int id;
   public final CTOMathImpl desk;

   public CTOMathSizeSupplier(CTOMathImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object get() {
      switch (this.id) {
         case 0:
            CTOMathImpl target = this.desk;
            return target.sizeOfCustomXmlArray();
         case 1:
            target = this.desk;
            return target.sizeOfBookmarkStartArray();
         case 2:
            target = this.desk;
            return target.sizeOfAccArray();
         default:
            target = this.desk;
            return target.sizeOfSSupArray();
      }
   }
}
