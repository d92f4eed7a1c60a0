/*
 * Removes the element at a given position from one of three lists of a CTOMathImpl: SSub for
 * selector 0, F for 1, and EqArr for any other value. MathSizeSupplier2 counts the same lists in
 * the same selector order.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathRemover2 implements Consumer {
   public final int selector;
   public final CTOMathImpl target;

   public MathRemover2(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            math.removeSSub((Integer)index);
            break;
         case 1:
            math.removeF((Integer)index);
            break;
         default:
            math.removeEqArr((Integer)index);
      }

   }
}
