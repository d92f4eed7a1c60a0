/*
 * Deletes one child at an index from a CTPImpl array chosen by the constructor's selector: perm
 * ends, proof errors, or del range ends.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphRemover implements Consumer {
   public final int kind;
   public final CTPImpl target;

   public ParagraphRemover(CTPImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Only 0 and 1 have their own cases; every other selector, including negatives, removes a
      // del range end.
      switch(this.kind) {
      case 0:
         this.target.removePermEnd((Integer)index);
         break;
      case 1:
         this.target.removeProofErr((Integer)index);
         break;
      default:
         this.target.removeCustomXmlDelRangeEnd((Integer)index);
      }

   }
}
