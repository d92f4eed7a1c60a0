/*
 * Adapts one math-run bean to a BiConsumer that overwrites a child at an Integer index, with id
 * picking the array. It covers the same three kinds that CTRElementLookupFunction inserts and
 * CTRElementRemover deletes: DayShort, FootnoteRef and CommentReference.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;

/** Replaces a child element of a math run at an index; the setter is chosen by {@code id}. */
public final class CTRArrayItemSetter implements BiConsumer {
   public final int id;
   public final CTRImpl desk;

   public CTRArrayItemSetter(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final void accept(Object position, Object element) {
      // Ids 0 and 1 both take a CTEmpty element and differ only in the target array. Any other id
      // expects a CTMarkup and writes CommentReference.
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            int index = (Integer)position;
            CTEmpty empty = (CTEmpty)element;
            target.setDayShortArray(index, empty);
            return;
         case 1:
            target = this.desk;
            index = (Integer)position;
            empty = (CTEmpty)element;
            target.setFootnoteRefArray(index, empty);
            return;
         default:
            target = this.desk;
            index = (Integer)position;
            CTMarkup markup = (CTMarkup)element;
            target.setCommentReferenceArray(index, markup);
      }
   }
}
