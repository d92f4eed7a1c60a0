/*
 * Replaces one indexed child of a CTBdoContentRunImpl through the BiConsumer interface: the
 * constructor fixes the element and a selector, and each accept call casts its two arguments and
 * writes the value into the child array that selector names.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunSetter3 implements BiConsumer {
   /**
    * 0 selects custom XML runs and 1 deletions; any other value, such as 2 or -1, selects bookmark
    * starts.
    */
   public final int kind;
   public final CTBdoContentRunImpl target;

   public BdoContentRunSetter3(CTBdoContentRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index, Object value) {
      switch(this.kind) {
      case 0:
         this.target.setCustomXmlArray((Integer)index, (CTCustomXmlRun)value);
         break;
      case 1:
         this.target.setDelArray((Integer)index, (CTRunTrackChange)value);
         break;
      default:
         this.target.setBookmarkStartArray((Integer)index, (CTBookmark)value);
      }

   }
}
