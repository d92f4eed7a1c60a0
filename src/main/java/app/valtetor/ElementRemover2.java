/*
 * Wraps eight XMLBeans remove-by-index calls in a Consumer, with the op code fixing which class
 * and child list accept works on. Each branch passes the Integer straight to the remove method,
 * where it is unboxed to int, so a null index throws NullPointerException. Codes 0 to 6 here
 * remove from the lists that SizeSupplier counts with codes 2 to 8, and both defaults use
 * tblHeader. For example, code 3 removes a c child and SizeSupplier code 5 counts the c children.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Removes the child at the given index; the op code selects the element type and list.
public final class ElementRemover2 implements Consumer {
   public final int opCode;
   public final XmlComplexContentImpl instance;
   public ElementRemover2(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final void accept(Object index) {
      int op = opCode;
      XmlComplexContentImpl target = instance;
      // The target must be of the class the op code names, or the cast throws ClassCastException
      // before any removal.
      switch(op) {
         case 0:
            ((CTMapInfoImpl)target).removeSchema((Integer)index);
            break;
         case 1:
            ((CTProtectedRangeImpl)target).removeSecurityDescriptor((Integer)index);
            break;
         case 2:
            ((CTRPrEltImpl)target).removeStrike((Integer)index);
            break;
         case 3:
            ((CTRowImpl)target).removeC((Integer)index);
            break;
         case 4:
            ((CTSheetsImpl)target).removeSheet((Integer)index);
            break;
         case 5:
            ((CTFFDataImpl)target).removeEntryMacro((Integer)index);
            break;
         case 6:
            ((CTSectPrImpl)target).removeFooterReference((Integer)index);
            break;
         // Codes 7 and up and all negative codes remove a tblHeader child.
         default:
            ((CTTrPrBaseImpl)target).removeTblHeader((Integer)index);
      }

   }
}
