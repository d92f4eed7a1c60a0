/*
 * Wraps six XMLBeans set-array-at-index calls in a BiConsumer: accept takes an Integer index and a
 * new element and replaces the child at that index in the list the op code picks. Both the target
 * and the value are cast, so each must match the branch's expected types, or ClassCastException is
 * thrown. Codes 0, 1, 3 and 4 write the same lists that ElementFactory reads with its codes 1, 3,
 * 7 and 8.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHeight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMacroName;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Replaces the child at the given index; the op code selects the element type and list.
public final class ElementSetter implements BiConsumer {
   public final int opCode;
   public final XmlComplexContentImpl instance;
   public ElementSetter(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   /**
    * Does the same work as the inline branches, but for the exitMacro list of a CTFFDataImpl
    * target. Case 2 is its only caller.
    */
   private final void setExitMacro(Object index, Object value) {
      ((CTFFDataImpl)instance).setExitMacroArray(((Integer)index).intValue(), (CTMacroName)value);
   }

   @Override
   public final void accept(Object index, Object value) {
      int op = opCode;
      XmlComplexContentImpl target = instance;
      // Example: opCode 1 with index 0 and a CTSheetView value replaces the first sheetView child
      // of a CTSheetViewsImpl target.
      switch(op) {
      case 0:
         ((CTRowFieldsImpl)target).setFieldArray(((Integer)index).intValue(), (CTField)value);
         break;
      case 1:
         ((CTSheetViewsImpl)target).setSheetViewArray(((Integer)index).intValue(), (CTSheetView)value);
         break;
      case 2:
        setExitMacro(index, value);
         break;
      case 3:
         ((CTSectPrImpl)target).setHeaderReferenceArray(((Integer)index).intValue(), (CTHdrFtrRef)value);
         break;
      case 4:
         ((CTSmartTagPrImpl)target).setAttrArray(((Integer)index).intValue(), (CTAttr)value);
         break;
      // Any other code, negatives included, sets a trHeight child and needs a CTHeight value.
      default:
         ((CTTrPrBaseImpl)target).setTrHeightArray(((Integer)index).intValue(), (CTHeight)value);
      }

   }
}
