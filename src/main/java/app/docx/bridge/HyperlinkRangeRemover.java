/*
 * Removes an indexed child of a CTHyperlinkImpl through the Consumer interface, from the del range
 * end array when the selector is 0 and from comment range starts otherwise.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkRangeRemover implements Consumer {
   public final int kind;
   public final CTHyperlinkImpl target;

   public HyperlinkRangeRemover(CTHyperlinkImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // A non-Integer index throws ClassCastException and leaves the element unchanged.
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlDelRangeEnd((Integer)index);
         break;
      default:
         this.target.removeCommentRangeStart((Integer)index);
      }

   }
}
