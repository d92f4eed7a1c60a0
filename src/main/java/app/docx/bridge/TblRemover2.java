/*
 * Removes the child at an index from a CTTblImpl array: move-to range ends when the selector is 0,
 * ins range starts for every other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblRemover2 implements Consumer {
   public final int kind;
   public final CTTblImpl target;

   public TblRemover2(CTTblImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlMoveToRangeEnd((Integer)index);
         break;
      default:
         this.target.removeCustomXmlInsRangeStart((Integer)index);
      }

   }
}
