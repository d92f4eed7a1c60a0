/*
 * Removes an indexed child of a CTRImpl run through Consumer: instrText when the selector is 0,
 * dayLong for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RTextRemover implements Consumer {
   public final int kind;
   public final CTRImpl target;

   public RTextRemover(CTRImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // A non-Integer index throws ClassCastException.
      switch(this.kind) {
      case 0:
         this.target.removeInstrText((Integer)index);
         break;
      default:
         this.target.removeDayLong((Integer)index);
      }

   }
}
