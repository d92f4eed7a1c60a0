/*
 * Adapts one math-run bean to a Function from an Integer index to a child element, with id fixed
 * per instance. Ids 0, 2 and 4 insert and return a new DayShort, FootnoteRef or CommentReference,
 * the kinds CTRElementRemover deletes at ids 0, 1 and 2. Ids 1 and 3, and all other values, read
 * Ptab, Ruby or Br.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/** Inserts or looks up a child element of a math run; the accessor is chosen by {@code id}. */
public final class CTRElementLookupFunction implements Function {
   public final int id;
   public final CTRImpl desk;

   public CTRElementLookupFunction(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object apply(Object position) {
      // Only the insert cases change the run; unlisted ids such as 7 fall to the Br lookup.
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            int index = (Integer)position;
            return target.insertNewDayShort(index);
         case 1:
            target = this.desk;
            index = (Integer)position;
            return target.getPtabArray(index);
         case 2:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewFootnoteRef(index);
         case 3:
            target = this.desk;
            index = (Integer)position;
            return target.getRubyArray(index);
         case 4:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewCommentReference(index);
         default:
            target = this.desk;
            index = (Integer)position;
            return target.getBrArray(index);
      }
   }
}
