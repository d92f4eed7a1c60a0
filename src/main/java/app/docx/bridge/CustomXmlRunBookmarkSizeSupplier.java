/*
 * Reports the current length of one child array of a CTCustomXmlRunImpl through the Supplier
 * interface, with the array chosen once by the selector passed to the constructor.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunBookmarkSizeSupplier implements Supplier {
   /**
    * Any value besides 0 and 1, for example 4, counts move-from range ends.
    */
   public final int kind;
   public final CTCustomXmlRunImpl target;

   public CustomXmlRunBookmarkSizeSupplier(CTCustomXmlRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object get() {
      int size;
      switch(this.kind) {
      case 0:
         size = this.target.sizeOfBookmarkStartArray();
         break;
      case 1:
         size = this.target.sizeOfCustomXmlMoveToRangeEndArray();
         break;
      default:
         size = this.target.sizeOfCustomXmlMoveFromRangeEndArray();
      }

      // The int count is boxed to Integer by the Object return type, so callers cast it back.
      return size;
   }
}
