/*
 * Removes an indexed entry from one property array of a CTRPrOriginalImpl through Consumer, with
 * the array fixed by the constructor's selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalRemover2 implements Consumer {
   public final int kind;
   public final CTRPrOriginalImpl target;

   public RPrOriginalRemover2(CTRPrOriginalImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // Selector 0 is iCs and 1 is b; every other value is shd.
      switch(this.kind) {
      case 0:
         this.target.removeICs((Integer)index);
         break;
      case 1:
         this.target.removeB((Integer)index);
         break;
      default:
         this.target.removeShd((Integer)index);
      }

   }
}
