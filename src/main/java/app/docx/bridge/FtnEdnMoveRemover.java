/*
 * Deletes one indexed child of a CTFtnEdnImpl through the Consumer interface, with the child array
 * chosen once by the constructor's selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnMoveRemover implements Consumer {
   public final int kind;
   public final CTFtnEdnImpl target;

   public FtnEdnMoveRemover(CTFtnEdnImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Only 0 picks move-from range ends; every other value removes a move-from range start.
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlMoveFromRangeEnd((Integer)index);
         break;
      default:
         this.target.removeCustomXmlMoveFromRangeStart((Integer)index);
      }

   }
}
