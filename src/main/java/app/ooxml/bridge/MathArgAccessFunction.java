/*
 * Resolves a position to an element of one CTOMathArgImpl, with the selector given at construction
 * choosing the element list. Selectors 1, 3 and 5 insert a new element at that position and return
 * it, and every other value only reads. The reads at 0, 2, 4 and the default cover the lists that
 * MathArgElementSetter2 writes at its 0, 1, 2 and default.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgAccessFunction implements Function {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgAccessFunction(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            // The index must be a non-null Integer: null fails on unboxing with
            // NullPointerException, and another type fails with ClassCastException.
            value = ((Integer)index).intValue();
            return arg.getFuncArray(value);
         case 1:
            return arg.insertNewCustomXmlDelRangeEnd((Integer)index);
         case 2:
            value = ((Integer)index).intValue();
            return arg.getGroupChrArray(value);
         case 3:
            return arg.insertNewPermStart((Integer)index);
         case 4:
            value = ((Integer)index).intValue();
            return arg.getNaryArray(value);
         case 5:
            return arg.insertNewCustomXmlMoveToRangeEnd((Integer)index);
         default:
            value = ((Integer)index).intValue();
            return arg.getBookmarkEndArray(value);
      }
   }
}
