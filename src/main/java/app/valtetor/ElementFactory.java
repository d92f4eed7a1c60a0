/*
 * Maps an Integer index to a child element through one of ten XMLBeans calls chosen by the op
 * code. Codes 0, 2, 4, 5, 6 and the default insert a new child at the index and return it,
 * changing the document. Codes 1, 3, 7 and 8 read the existing child without changing anything.
 * Those read branches use the same lists that ElementSetter writes with its codes 0, 1, 3 and 4,
 * so a child read here can be replaced there at the same index.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;

// Gets or inserts the child at the given index; the op code selects the element type and list.
public final class ElementFactory implements Function {
   public final int opCode;
   public final XmlComplexContentImpl instance;

   public ElementFactory(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      XmlComplexContentImpl target = this.instance;
      // Example: opCode 2 with index 0 casts the target to CTSheetDataImpl and inserts a new row
      // at the front, so the row that was first moves to index 1.
      switch(op) {
      case 0:
         return ((CTProtectedRangesImpl)target).insertNewProtectedRange(((Integer)index).intValue());
      case 1:
         return ((CTRowFieldsImpl)target).getFieldArray(((Integer)index).intValue());
      case 2:
         return ((CTSheetDataImpl)target).insertNewRow(((Integer)index).intValue());
      case 3:
         return ((CTSheetViewsImpl)target).getSheetViewArray(((Integer)index).intValue());
      case 4:
         return ((CTWorksheetImpl)target).insertNewConditionalFormatting(((Integer)index).intValue());
      case 5:
         return ((CTDrawingImpl)target).insertNewInline(((Integer)index).intValue());
      case 6:
         return ((CTSdtComboBoxImpl)target).insertNewListItem(((Integer)index).intValue());
      case 7:
         return ((CTSectPrImpl)target).getHeaderReferenceArray(((Integer)index).intValue());
      case 8:
         return ((CTSmartTagPrImpl)target).getAttrArray(((Integer)index).intValue());
      // Any code other than 0 to 8, negatives included, inserts a style. A target of another class
      // fails the cast with ClassCastException.
      default:
         return ((CTStylesImpl)target).insertNewStyle(((Integer)index).intValue());
      }
   }
}
