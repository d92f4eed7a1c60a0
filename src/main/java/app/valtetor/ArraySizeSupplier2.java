/*
 * Reports how many entries one repeated child holds in one of seven XMLBeans containers, boxed as
 * an Integer so callers can read it through a plain Supplier. The selector fixed at construction
 * chooses the container class and its size method. Each call to get asks the container again, so
 * the count reflects inserts and removals made since the last call.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Supplier for array size on varied container types.
public final class ArraySizeSupplier2 implements Supplier {
   /**
    * Values 0 to 5 pick run-property extend, rich-text runs, sort conditions, form-field drop-down
    * entries, numbering level overrides and active writing styles; any other value reads the
    * row-property div id count.
    */
   public final int selector;
   /**
    * A target whose class doesn't match the selector makes get throw ClassCastException.
    */
   public final XmlComplexContentImpl target;

   public ArraySizeSupplier2(XmlComplexContentImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            return Integer.valueOf(((CTRPrEltImpl)this.target).sizeOfExtendArray());
         case 1:
            return Integer.valueOf(((CTRstImpl)this.target).sizeOfRArray());
         case 2:
            return Integer.valueOf(((CTSortStateImpl)this.target).sizeOfSortConditionArray());
         case 3:
            return Integer.valueOf(((CTFFDataImpl)this.target).sizeOfDdListArray());
         case 4:
            return Integer.valueOf(((CTNumImpl)this.target).sizeOfLvlOverrideArray());
         case 5:
            return Integer.valueOf(((CTSettingsImpl)this.target).sizeOfActiveWritingStyleArray());
         default:
            return Integer.valueOf(((CTTrPrBaseImpl)this.target).sizeOfDivIdArray());
      }
   }
}
