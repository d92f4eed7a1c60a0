/*
 * Deletes the element at an index from one property array of a CTRPrImpl, chosen by the selector
 * passed at construction; later elements shift down by one.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrRemover2 implements Consumer {
   public final int kind;
   public final CTRPrImpl target;

   public RPrRemover2(CTRPrImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // 0 removes spacing and 1 dstrike; otherwise em.
      switch(this.kind) {
      case 0:
         this.target.removeSpacing((Integer)index);
         break;
      case 1:
         this.target.removeDstrike((Integer)index);
         break;
      default:
         this.target.removeEm((Integer)index);
      }

   }
}
