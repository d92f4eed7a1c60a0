/*
 * Removes one child at an index from a CTHyperlinkImpl, with the array chosen by the constructor's
 * selector: deletions, move-to range ends, or del range starts.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkRemover implements Consumer {
   public final int kind;
   public final CTHyperlinkImpl target;

   public HyperlinkRemover(CTHyperlinkImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Values outside 0 and 1, such as 3, all fall to the del range start case.
      switch(this.kind) {
      case 0:
         this.target.removeDel((Integer)index);
         break;
      case 1:
         this.target.removeCustomXmlMoveToRangeEnd((Integer)index);
         break;
      default:
         this.target.removeCustomXmlDelRangeStart((Integer)index);
      }

   }
}
