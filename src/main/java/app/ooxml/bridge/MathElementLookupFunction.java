/*
 * Resolves a position to an element of one CTOMathImpl, with the list fixed by the selector given
 * at construction. Selectors 0, 2, 4 and 6 insert a new element at that position and return it,
 * which grows the target by one on each call. Selectors 1, 3, 5 and any other value only read.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathElementLookupFunction implements Function {
   public final int selector;
   public final CTOMathImpl target;

   public MathElementLookupFunction(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            return math.insertNewCustomXmlMoveFromRangeEnd((Integer)index);
         case 1:
            value = ((Integer)index).intValue();
            return math.getMoveToRangeStartArray(value);
         case 2:
            return math.insertNewOMathPara((Integer)index);
         case 3:
            value = ((Integer)index).intValue();
            return math.getMoveToRangeEndArray(value);
         case 4:
            return math.insertNewMoveFrom((Integer)index);
         case 5:
            value = ((Integer)index).intValue();
            return math.getCommentRangeStartArray(value);
         case 6:
            return math.insertNewCustomXmlDelRangeStart((Integer)index);
         // For example, selector 7 or -1 with index 0 returns the first OMath element. A negative
         // index is not checked here; the check is left to the getter.
         default:
            value = ((Integer)index).intValue();
            return math.getOMathArray(value);
      }
   }
}
