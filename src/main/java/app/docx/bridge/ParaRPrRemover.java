/*
 * Removes an indexed child from one array of a CTParaRPrImpl, chosen by the selector the
 * constructor stores.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrRemover implements Consumer {
   public final int kind;
   public final CTParaRPrImpl target;

   public ParaRPrRemover(CTParaRPrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // With selector 7, as with any value other than 0 or 1, the w array loses its element at the
      // index.
      switch(this.kind) {
      case 0:
         this.target.removeOMath((Integer)index);
         break;
      case 1:
         this.target.removeCaps((Integer)index);
         break;
      default:
         this.target.removeW((Integer)index);
      }

   }
}
