/*
 * Deletes the child at a given index from one array of a CTHdrFtrImpl, chosen by the selector
 * given to the constructor.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrRemover implements Consumer {
   public final int kind;
   public final CTHdrFtrImpl target;

   public HdrFtrRemover(CTHdrFtrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   /**
    * Removing index 0 from a three-element array leaves two, and the former index 1 becomes index
    * 0, so repeated calls with one index delete successive children.
    */
   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeCustomXmlMoveToRangeStart((Integer)index);
         break;
      case 1:
         this.target.removePermEnd((Integer)index);
         break;
      default:
         this.target.removeSdt((Integer)index);
      }

   }
}
