/*
 * Adapts a two-argument set call onto one of six XMLBeans array setters, so a caller can replace
 * the element at an index in a spreadsheet or word-processing container through a plain
 * BiConsumer. The constructor fixes both the container and the selector. The accept method then
 * casts the container to the class that the selector names and passes the index and element on
 * unchanged.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCols;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTJcTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// BiConsumer setter for array element replacement.
public final class ArrayElementSetter implements BiConsumer {
   /**
    * Chooses the setter: 0 sets worksheet cols, 1 endnotes, 2 footnotes, 3 drop-down list items
    * and 4 tab stops; every other value, negatives included, falls to the table-row justification
    * setter.
    */
   public final int selector;
   /**
    * Must be an instance of the class the selector picks, otherwise the cast in accept throws
    * ClassCastException.
    */
   public final XmlComplexContentImpl target;

   public ArrayElementSetter(XmlComplexContentImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final void accept(Object index, Object element) {
      switch (this.selector) {
         case 0:
            ((CTWorksheetImpl)this.target).setColsArray(((Integer)index).intValue(), (CTCols)element);
            break;
         case 1:
            ((CTEndnotesImpl)this.target).setEndnoteArray(((Integer)index).intValue(), (CTFtnEdn)element);
            break;
         case 2:
            ((CTFootnotesImpl)this.target).setFootnoteArray(((Integer)index).intValue(), (CTFtnEdn)element);
            break;
         case 3:
            ((CTSdtDropDownListImpl)this.target).setListItemArray(((Integer)index).intValue(), (CTSdtListItem)element);
            break;
         case 4:
            ((CTTabsImpl)this.target).setTabArray(((Integer)index).intValue(), (CTTabStop)element);
            break;
         default:
            ((CTTrPrBaseImpl)this.target).setJcArray(((Integer)index).intValue(), (CTJcTable)element);
      }
   }
}
