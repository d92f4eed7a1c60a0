/*
 * Maps an Integer index to a child element through one of seven XMLBeans calls chosen by the op
 * code. Codes 1 and 3 only read an existing child, and the rest insert a new one at the index and
 * return it. Codes 2, 4, 5 and the default add to the same lists that CollectionSizeSupplier
 * counts with its codes 1, 2, 4 and 5, so that count grows by one after each such insert.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

// Gets or inserts the child at the given index; the op code selects the element type and list.
public final class ElementInserter implements Function {
   public final int opCode;
   public final XmlComplexContentImpl instance;

   public ElementInserter(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      XmlComplexContentImpl target = this.instance;
      // For example, opCode 4 with index 0 casts the target to CTCommentsImpl and puts a new
      // comment first. A null index throws NullPointerException at intValue.
      switch(op) {
      case 0:
         return ((CTOleObjectsImpl)target).insertNewOleObject(((Integer)index).intValue());
      case 1:
         return ((CTPivotCacheRecordsImpl)target).getRArray(((Integer)index).intValue());
      case 2:
         return ((CTSstImpl)target).insertNewSi(((Integer)index).intValue());
      case 3:
         return ((CTTableStyleImpl)target).getTableStyleElementArray(((Integer)index).intValue());
      case 4:
         return ((CTCommentsImpl)target).insertNewComment(((Integer)index).intValue());
      case 5:
         return ((CTNumberingImpl)target).insertNewAbstractNum(((Integer)index).intValue());
      // Reached by codes 6 and up and by negative codes.
      default:
         return ((CTSettingsImpl)target).insertNewAttachedSchema(((Integer)index).intValue());
      }
   }
}
