package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/** Supplies the size of one child array of a math run; the array is chosen by {@code id}. */
public final class CTRSizeSupplier implements Supplier {
   /**
    * Fixed at construction; any id other than 0 or 1 reports the continuation-separator count.
    */
   public final int id;
   public final CTRImpl desk;

   public CTRSizeSupplier(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object get() {
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            return target.sizeOfTabArray();
         case 1:
            target = this.desk;
            return target.sizeOfSoftHyphenArray();
         default:
            target = this.desk;
            return target.sizeOfContinuationSeparatorArray();
      }
   }
}
