/*
 * Deletes an indexed child of a CTTcImpl: a proofErr when the selector is 0, a p for any other
 * selector; later siblings shift down.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcRemover2 implements Consumer {
   public final int kind;
   public final CTTcImpl target;

   public TcRemover2(CTTcImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeProofErr((Integer)index);
         break;
      default:
         this.target.removeP((Integer)index);
      }

   }
}
