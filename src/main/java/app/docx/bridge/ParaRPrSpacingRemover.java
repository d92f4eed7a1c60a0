/*
 * Removes the child at a given index from one property array of a CTParaRPrImpl; the selector
 * passed to the constructor decides which.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrSpacingRemover implements Consumer {
   public final int kind;
   public final CTParaRPrImpl target;

   public ParaRPrSpacingRemover(CTParaRPrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   /**
    * A non-Integer index throws ClassCastException and nothing is removed.
    */
   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeICs((Integer)index);
         break;
      case 1:
         this.target.removeSpacing((Integer)index);
         break;
      default:
         this.target.removeSzCs((Integer)index);
      }

   }
}
