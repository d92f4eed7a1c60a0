/*
 * Removes an indexed child from one of two arrays of a CTHdrFtrImpl through Consumer; the selector
 * fixed at construction chooses which.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrInsRemover implements Consumer {
   public final int kind;
   public final CTHdrFtrImpl target;

   public HdrFtrInsRemover(CTHdrFtrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlInsRangeEnd((Integer)index);
         break;
      default:
         this.target.removeCustomXmlMoveFromRangeEnd((Integer)index);
      }

   }
}
