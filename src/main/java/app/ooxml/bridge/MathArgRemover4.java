/*
 * Removes the element at a given position from one of three lists of a CTOMathArgImpl, chosen by
 * the selector given at construction. Its selector order matches MathArgAltSizeSupplier, which
 * returns the current count of the same list.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgRemover4 implements Consumer {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgRemover4(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            arg.removeCustomXmlMoveFromRangeStart((Integer)index);
            break;
         case 1:
            arg.removeMoveFrom((Integer)index);
            break;
         default:
            arg.removePermEnd((Integer)index);
      }

   }
}
