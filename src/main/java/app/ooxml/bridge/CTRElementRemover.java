/*
 * Adapts one math-run bean to a Consumer that deletes the child at an Integer index: id 0 removes
 * a DayShort, 1 a FootnoteRef, and any other value a CommentReference.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/** Removes a child element of a math run at an index; the remover is chosen by {@code id}. */
public final class CTRElementRemover implements Consumer {
   public final int id;
   public final CTRImpl desk;

   public CTRElementRemover(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final void accept(Object position) {
      // The index is unboxed in each case, so a null position throws NullPointerException before
      // any removal.
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            int index = (Integer)position;
            target.removeDayShort(index);
            return;
         case 1:
            target = this.desk;
            index = (Integer)position;
            target.removeFootnoteRef(index);
            return;
         default:
            target = this.desk;
            index = (Integer)position;
            target.removeCommentReference(index);
      }
   }
}
