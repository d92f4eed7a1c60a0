/*
 * Removes an indexed child of a CTPImpl through the Consumer interface: OMath when the selector is
 * 0, a move-from range end for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphOMathRemover implements Consumer {
   public final int kind;
   public final CTPImpl target;

   public ParagraphOMathRemover(CTPImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeOMath((Integer)index);
         break;
      default:
         this.target.removeCustomXmlMoveFromRangeEnd((Integer)index);
      }

   }
}
