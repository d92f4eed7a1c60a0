/*
 * Resolves a position to an element of one CTOMathArgImpl, with the list fixed by the selector
 * given at construction. Selectors 0, 2, 4 and 6 insert a new element at that position and return
 * it, so apply changes the target. Selectors 1, 3, 5 and any other value only read an existing
 * element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgLookupFunction implements Function {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgLookupFunction(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            return arg.insertNewCustomXmlMoveFromRangeEnd((Integer)index);
         case 1:
            value = ((Integer)index).intValue();
            return arg.getProofErrArray(value);
         case 2:
            return arg.insertNewPhant((Integer)index);
         case 3:
            value = ((Integer)index).intValue();
            return arg.getSSubSupArray(value);
         // For example, selector 4 with index 0 creates a new SSub at position 0 of that list and
         // returns it.
         case 4:
            return arg.insertNewSSub((Integer)index);
         case 5:
            value = ((Integer)index).intValue();
            return arg.getCustomXmlInsRangeEndArray(value);
         case 6:
            return arg.insertNewCustomXmlMoveToRangeStart((Integer)index);
         default:
            value = ((Integer)index).intValue();
            return arg.getLimLowArray(value);
      }
   }
}
