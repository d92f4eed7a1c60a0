/*
 * Maps an Integer index to a child element through one of eleven XMLBeans calls chosen by the op
 * code. Codes 0, 2, 4, 7, 9 and the default call insertNew, which adds a new child at that index
 * and returns it, so apply changes the document. Codes 1, 3, 5, 6 and 8 call a get-array method
 * and only read the child already there. Calling an insert code twice with index 0 adds two
 * children, while a read code returns the child at index 0 both times.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Gets or inserts the child at the given index; the op code selects the element type and list.
public final class ElementAccessFunction implements Function {
   /**
    * Final, so an instance cannot be redirected to another list after construction.
    */
   public final int opCode;
   /**
    * Must be of the class the op code names, or the cast throws ClassCastException.
    */
   public final XmlComplexContentImpl instance;

   public ElementAccessFunction(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      XmlComplexContentImpl target = this.instance;
      // Example: opCode 8 with index 2 casts the target to CTNumberingImpl and returns its third
      // num child, leaving the list unchanged.
      switch(op) {
      case 0:
         return ((CTMergeCellsImpl)target).insertNewMergeCell(((Integer)index).intValue());
      case 1:
         return ((CTPageBreakImpl)target).getBrkArray(((Integer)index).intValue());
      case 2:
         return ((CTRstImpl)target).insertNewRPh(((Integer)index).intValue());
      case 3:
         return ((CTSharedItemsImpl)target).getBArray(((Integer)index).intValue());
      case 4:
         return ((CTSingleXmlCellsImpl)target).insertNewSingleXmlCell(((Integer)index).intValue());
      case 5:
         return ((CTTableColumnsImpl)target).getTableColumnArray(((Integer)index).intValue());
      case 6:
         return ((CTCustomXmlPrImpl)target).getAttrArray(((Integer)index).intValue());
      case 7:
         return ((CTLatentStylesImpl)target).insertNewLsdException(((Integer)index).intValue());
      case 8:
         return ((CTNumberingImpl)target).getNumArray(((Integer)index).intValue());
      case 9:
         return ((CTSettingsImpl)target).insertNewSmartTagType(((Integer)index).intValue());
      // Codes 10 and up and all negative codes land here and insert a cantSplit child.
      default:
         return ((CTTrPrBaseImpl)target).insertNewCantSplit(((Integer)index).intValue());
      }
   }
}
