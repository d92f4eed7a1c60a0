/*
 * Resolves a position to an element of one CTRImpl, with the list fixed by the selector given at
 * construction. Selectors 1 and 3 insert a new element at that position and return it, while 0, 2
 * and any other value only read. For example, selector 9 with index 0 reads the first
 * CommentReference element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunAccessFunction implements Function {
   public final int selector;
   public final CTRImpl target;

   public RunAccessFunction(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            value = ((Integer)index).intValue();
            return run.getDayShortArray(value);
         case 1:
            return run.insertNewNoBreakHyphen((Integer)index);
         case 2:
            value = ((Integer)index).intValue();
            return run.getFootnoteRefArray(value);
         case 3:
            return run.insertNewDrawing((Integer)index);
         default:
            value = ((Integer)index).intValue();
            return run.getCommentReferenceArray(value);
      }
   }
}
