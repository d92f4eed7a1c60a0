/*
 * Resolves a position to an element of one CTOMathImpl, with the selector given at construction
 * choosing the element list. Selectors 1, 3 and 5 insert a new element at that position and return
 * it, so each such call grows the target by one. Every other value only reads an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathAccessFunction implements Function {
   public final int selector;
   public final CTOMathImpl target;

   public MathAccessFunction(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            value = ((Integer)index).intValue();
            return math.getCustomXmlMoveToRangeStartArray(value);
         case 1:
            return math.insertNewSSubSup((Integer)index);
         case 2:
            value = ((Integer)index).intValue();
            return math.getPermEndArray(value);
         case 3:
            return math.insertNewPhant((Integer)index);
         case 4:
            value = ((Integer)index).intValue();
            return math.getNaryArray(value);
         case 5:
            return math.insertNewHyperlink((Integer)index);
         // Any selector outside 0 to 5, negatives included, lands here. The reads at 0, 2, 4 and
         // here cover the lists that MathElementSetter writes at its 0, 1, 2 and default.
         default:
            value = ((Integer)index).intValue();
            return math.getGroupChrArray(value);
      }
   }
}
