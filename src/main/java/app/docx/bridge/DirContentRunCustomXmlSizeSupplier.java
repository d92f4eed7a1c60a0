/*
 * Supplies the live count of one child array of a CTDirContentRunImpl, chosen at construction by
 * the selector; the count is the exclusive upper bound for indices given to that array's
 * accessors.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunCustomXmlSizeSupplier implements Supplier {
   public final int kind;
   public final CTDirContentRunImpl target;

   public DirContentRunCustomXmlSizeSupplier(CTDirContentRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object get() {
      int size;
      switch(this.kind) {
      case 0:
         size = this.target.sizeOfCustomXmlInsRangeStartArray();
         break;
      case 1:
         size = this.target.sizeOfDirArray();
         break;
      default:
         size = this.target.sizeOfPermStartArray();
      }

      // Boxed to Integer by the Object return type.
      return size;
   }
}
