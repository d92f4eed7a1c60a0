/*
 * Wraps eight XMLBeans remove-by-index calls in a Consumer, so a list removal can be passed around
 * as a function value. The constructor fixes the target element and an op code. accept unboxes the
 * Integer index, casts the target to the class that code names, and calls that class's remove
 * method. Codes 0 to 6 each pick one class, and every other code, negatives included, takes the
 * default branch.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Removes the child at the given index; the op code selects the element type and list.
public final class ChildRemover implements Consumer {
   public final int opCode;
   /**
    * Must be an instance of the class the op code names, or the cast in accept throws
    * ClassCastException.
    */
   public final XmlComplexContentImpl instance;
   public ChildRemover(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final void accept(Object index) {
      int op = opCode;
      XmlComplexContentImpl target = instance;
      // For example, opCode 3 with index 0 casts the target to CTWorkbookImpl and removes its
      // first fileRecoveryPr child. A null index throws NullPointerException at intValue before
      // anything is removed.
      switch(op) {
         case 0:
            ((CTPivotFieldsImpl)target).removePivotField(((Integer)index).intValue());
            break;
         case 1:
            ((CTRPrEltImpl)target).removeShadow(((Integer)index).intValue());
            break;
         case 2:
            ((CTSharedItemsImpl)target).removeE(((Integer)index).intValue());
            break;
         case 3:
            ((CTWorkbookImpl)target).removeFileRecoveryPr(((Integer)index).intValue());
            break;
         case 4:
            ((CTDrawingImpl)target).removeAnchor(((Integer)index).intValue());
            break;
         case 5:
            ((CTFFDataImpl)target).removeStatusText(((Integer)index).intValue());
            break;
         case 6:
            ((CTStyleImpl)target).removeTblStylePr(((Integer)index).intValue());
            break;
         // Reached by codes 7 and up and by negative codes, so an unexpected code is treated as a
         // wAfter removal rather than rejected.
         default:
            ((CTTrPrBaseImpl)target).removeWAfter(((Integer)index).intValue());
      }

   }
}
