/*
 * Returns, boxed as an Integer, how many elements one CTOMathArgImpl holds in a list picked by the
 * selector given at construction. Selector 0 counts Ins, 1 counts MoveFromRangeEnd, 2 counts
 * OMath, and any other value counts BorderBox. The returned Integer does not follow later inserts
 * or removals on the target.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgSizeSupplier4 implements Supplier {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgSizeSupplier4(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object get() {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            value = arg.sizeOfInsArray();
            break;
         case 1:
            value = arg.sizeOfMoveFromRangeEndArray();
            break;
         case 2:
            value = arg.sizeOfOMathArray();
            break;
         default:
            value = arg.sizeOfBorderBoxArray();
      }

      return value;
   }
}
