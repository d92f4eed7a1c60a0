/*
 * Returns, boxed as an Integer, how many SSub elements (selector 0), F elements (selector 1) or,
 * for any other value, EqArr elements one CTOMathImpl holds. It pairs with MathRemover2, which
 * uses the same selector order.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathSizeSupplier2 implements Supplier {
   public final int selector;
   public final CTOMathImpl target;

   public MathSizeSupplier2(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            value = math.sizeOfSSubArray();
            break;
         case 1:
            value = math.sizeOfFArray();
            break;
         default:
            value = math.sizeOfEqArrArray();
      }

      return value;
   }
}
