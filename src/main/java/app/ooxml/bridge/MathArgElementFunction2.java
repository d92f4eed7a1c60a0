/*
 * Resolves a position to an element of one CTOMathArgImpl, with the list chosen by the selector
 * given at construction. Selectors 0, 2, 4 and 6 insert a new element at that position and return
 * it, changing the target. Selectors 1, 3, 5 and any value above 6 or below 0 only read. The
 * inserts at 0, 2, 4 and 6 target the lists that MathArgElementRemover and MathArgSetter4 handle
 * at 0, 1, 2 and their default.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgElementFunction2 implements Function {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgElementFunction2(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            return arg.insertNewM((Integer)index);
         case 1:
            value = ((Integer)index).intValue();
            return arg.getCommentRangeEndArray(value);
         case 2:
            return arg.insertNewCustomXml((Integer)index);
         case 3:
            value = ((Integer)index).intValue();
            return arg.getSSupArray(value);
         case 4:
            return arg.insertNewMoveToRangeStart((Integer)index);
         case 5:
            value = ((Integer)index).intValue();
            return arg.getCommentRangeStartArray(value);
         case 6:
            return arg.insertNewBar((Integer)index);
         default:
            value = ((Integer)index).intValue();
            return arg.getHyperlinkArray(value);
      }
   }
}
