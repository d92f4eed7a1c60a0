/*
 * Removes the child at a given index from one property array of a CTRPrImpl, picked once by the
 * selector the constructor stores.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrLangRemover implements Consumer {
   public final int kind;
   public final CTRPrImpl target;

   public RPrLangRemover(CTRPrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // 0 removes lang and 1 specVanish; any other value removes smallCaps.
      switch(this.kind) {
      case 0:
         this.target.removeLang((Integer)index);
         break;
      case 1:
         this.target.removeSpecVanish((Integer)index);
         break;
      default:
         this.target.removeSmallCaps((Integer)index);
      }

   }
}
