/*
 * Removes the child at an index from a CTTxbxContentImpl: a p element when the selector is 0, a
 * permStart for any other selector; later siblings shift down.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentRemover2 implements Consumer {
   public final int kind;
   public final CTTxbxContentImpl target;

   public TxbxContentRemover2(CTTxbxContentImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final void accept(Object index) {
      switch(this.kind) {
      case 0:
         this.target.removeP((Integer)index);
         break;
      default:
         this.target.removePermStart((Integer)index);
      }

   }
}
