/*
 * Removes the child at a given index from one array of a CTRImpl run, chosen by the constructor's
 * selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RRemover2 implements Consumer {
   public final int kind;
   public final CTRImpl target;

   public RRemover2(CTRImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Selector 0 removes noBreakHyphen and 1 contentPart; any other value removes footnoteRef.
      switch(this.kind) {
      case 0:
         this.target.removeNoBreakHyphen((Integer)index);
         break;
      case 1:
         this.target.removeContentPart((Integer)index);
         break;
      default:
         this.target.removeFootnoteRef((Integer)index);
      }

   }
}
