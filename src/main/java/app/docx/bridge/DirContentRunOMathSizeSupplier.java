/*
 * Returns, as a Supplier, how many children one array of a CTDirContentRunImpl holds, with the
 * array fixed by the constructor's selector and counted again on every get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunOMathSizeSupplier implements Supplier {
   /**
    * 0 counts OMath children and 1 smartTag children; any other value counts bdo children.
    */
   public final int kind;
   public final CTDirContentRunImpl target;

   public DirContentRunOMathSizeSupplier(CTDirContentRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object get() {
      int size;
      switch(this.kind) {
      case 0:
         size = this.target.sizeOfOMathArray();
         break;
      case 1:
         size = this.target.sizeOfSmartTagArray();
         break;
      default:
         size = this.target.sizeOfBdoArray();
      }

      return size;
   }
}
