/*
 * Reports the length of one child array of a CTCustomXmlRunImpl as a Supplier, with the array
 * fixed by the constructor's selector; each get reads the count again, so it reflects later
 * inserts and removals.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunCustomXmlSizeSupplier implements Supplier {
   /**
    * Values other than 0 and 1, for example 5, select the move-from range start count.
    */
   public final int kind;
   public final CTCustomXmlRunImpl target;

   public CustomXmlRunCustomXmlSizeSupplier(CTCustomXmlRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object get() {
      int size;
      switch(this.kind) {
      case 0:
         size = this.target.sizeOfCustomXmlArray();
         break;
      case 1:
         size = this.target.sizeOfCustomXmlInsRangeEndArray();
         break;
      default:
         size = this.target.sizeOfCustomXmlMoveFromRangeStartArray();
      }

      return size;
   }
}
