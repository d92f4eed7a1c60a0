/*
 * Deletes one indexed entry from a property array of a CTParaRPrOriginalImpl through Consumer; the
 * constructor's selector picks the array, and later entries move down by one.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalRemover2 implements Consumer {
   public final int kind;
   public final CTParaRPrOriginalImpl target;

   public ParaRPrOriginalRemover2(CTParaRPrOriginalImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Selector 0 targets color and 1 fitText; all other values target snapToGrid.
      switch(this.kind) {
      case 0:
         this.target.removeColor((Integer)index);
         break;
      case 1:
         this.target.removeFitText((Integer)index);
         break;
      default:
         this.target.removeSnapToGrid((Integer)index);
      }

   }
}
