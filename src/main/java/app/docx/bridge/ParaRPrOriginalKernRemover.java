/*
 * Removes the child at an index from one property array of a CTParaRPrOriginalImpl, with the array
 * fixed by the constructor's selector; each call removes one element.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalKernRemover implements Consumer {
   public final int kind;
   public final CTParaRPrOriginalImpl target;

   public ParaRPrOriginalKernRemover(CTParaRPrOriginalImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      // 0 removes kern and 1 OMath; any other selector removes b.
      switch(this.kind) {
      case 0:
         this.target.removeKern((Integer)index);
         break;
      case 1:
         this.target.removeOMath((Integer)index);
         break;
      default:
         this.target.removeB((Integer)index);
      }

   }
}
