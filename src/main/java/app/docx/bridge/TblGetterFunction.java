/*
 * Exposes indexed accessors of a CTTblImpl through the Function interface; the constructor's
 * selector picks one, and apply either reads the child at the index (0, 2, default) or inserts a
 * fresh child there and returns it (1, 3).
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblGetterFunction implements Function {
   public final int kind;
   public final CTTblImpl target;

   public TblGetterFunction(CTTblImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      // Any value outside 0 to 3, such as 9, reads bookmark starts.
      switch(this.kind) {
      case 0:
         return this.target.getInsArray((Integer)index);
      case 1:
         return this.target.insertNewCustomXmlMoveFromRangeEnd((Integer)index);
      case 2:
         return this.target.getPermStartArray((Integer)index);
      case 3:
         return this.target.insertNewCustomXmlInsRangeEnd((Integer)index);
      default:
         return this.target.getBookmarkStartArray((Integer)index);
      }
   }
}
