/*
 * Replaces an indexed child of a CTTxbxContentImpl through BiConsumer: selector 0 routes to the
 * custom XML block array through a private helper, and any other selector writes the ins array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentSetter implements BiConsumer {
   public final int kind;
   public final CTTxbxContentImpl target;

   public TxbxContentSetter(CTTxbxContentImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   /**
    * The value must be a CTCustomXmlBlock, or the cast throws ClassCastException before any write.
    */
   private final void setCustomXmlItem(Object index, Object value) {
      this.target.setCustomXmlArray((Integer)index, (CTCustomXmlBlock)value);
   }

   @Override
   public final void accept(Object index, Object value) {
      switch(this.kind) {
      case 0:
         this.setCustomXmlItem(index, value);
         break;
      default:
         this.target.setInsArray((Integer)index, (CTRunTrackChange)value);
      }

   }
}
