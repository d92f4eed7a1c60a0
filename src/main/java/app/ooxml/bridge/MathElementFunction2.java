/*
 * Resolves a position to an element of one CTOMathImpl, with the selector given at construction
 * picking the list. Selectors 0, 2, 4 and 6 insert a new element at that position and return it,
 * and 1, 3, 5 and any other value read an existing element. The inserted lists are the ones that
 * MathElementRemover and MathSetter handle at 0, 1, 2 and their default.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathElementFunction2 implements Function {
   public final int selector;
   public final CTOMathImpl target;

   public MathElementFunction2(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object apply(Object index) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            return math.insertNewCustomXml((Integer)index);
         case 1:
            value = ((Integer)index).intValue();
            return math.getSdtArray(value);
         case 2:
            return math.insertNewBookmarkStart((Integer)index);
         case 3:
            value = ((Integer)index).intValue();
            return math.getDelArray(value);
         case 4:
            return math.insertNewAcc((Integer)index);
         case 5:
            value = ((Integer)index).intValue();
            return math.getCustomXmlMoveToRangeEndArray(value);
         case 6:
            return math.insertNewSSup((Integer)index);
         default:
            value = ((Integer)index).intValue();
            return math.getFldSimpleArray(value);
      }
   }
}
