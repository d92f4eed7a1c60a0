/*
 * Wraps ten XMLBeans size-of-array calls in a Supplier. Each get casts the fixed target to the
 * class the op code names, reads the current length of one child list, and returns it boxed as an
 * Integer. Codes 2 to 8 and the default count the lists that ElementRemover2 removes from with
 * codes 0 to 6 and its default. Code 1 counts the condense list that FontElementFunction2 code 1
 * inserts into. The count is read on every call, so it drops by one after each matching removal.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Supplies the size of a child list; the op code selects the element type and list.
public final class SizeSupplier implements Supplier {
   public final int opCode;
   public final XmlComplexContentImpl instance;
   public SizeSupplier(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object get() {
      int size;
      // Example: with opCode 5 on a CTRowImpl holding three c children, get returns 3. After
      // ElementRemover2 code 3 removes index 0, it returns 2.
      switch(opCode) {
         case 0:
            size = ((CTExternalSheetDataSetImpl)instance).sizeOfSheetDataArray();
            break;
         case 1:
            size = ((CTFontImpl)instance).sizeOfCondenseArray();
            break;
         case 2:
            size = ((CTMapInfoImpl)instance).sizeOfSchemaArray();
            break;
         case 3:
            size = ((CTProtectedRangeImpl)instance).sizeOfSecurityDescriptorArray();
            break;
         case 4:
            size = ((CTRPrEltImpl)instance).sizeOfStrikeArray();
            break;
         case 5:
            size = ((CTRowImpl)instance).sizeOfCArray();
            break;
         case 6:
            size = ((CTSheetsImpl)instance).sizeOfSheetArray();
            break;
         case 7:
            size = ((CTFFDataImpl)instance).sizeOfEntryMacroArray();
            break;
         case 8:
            size = ((CTSectPrImpl)instance).sizeOfFooterReferenceArray();
            break;
         // Codes 9 and up and all negative codes count tblHeader. A target of another class fails
         // with ClassCastException.
         default:
            size = ((CTTrPrBaseImpl)instance).sizeOfTblHeaderArray();
      }

      // Autoboxing means the result is never null, and an empty list gives 0.
      return size;
   }
}
