/*
 * Applies an Integer index to one of four XMLBeans containers chosen by the selector, reading an
 * element in two cases and inserting a new one in the other two. Case 0 reads a table part, 1
 * inserts a numbering level override, 2 reads a picture bullet, and every other value inserts an
 * active writing style.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

// Function (apply) impl that gets or inserts an array element by index on several container types.
public final class MixedElementInsertFn implements Function {
   public final int selector;
   /**
    * Its runtime class must match the container the selector picks, or apply throws
    * ClassCastException.
    */
   public final XmlComplexContentImpl target;

   public MixedElementInsertFn(XmlComplexContentImpl impl, int selector) {
      this.selector = selector;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch (this.selector) {
         case 0:
            return ((CTTablePartsImpl)this.target).getTablePartArray(((Integer)index).intValue());
         case 1:
            return ((CTNumImpl)this.target).insertNewLvlOverride(((Integer)index).intValue());
         case 2:
            return ((CTNumberingImpl)this.target).getNumPicBulletArray(((Integer)index).intValue());
         default:
            return ((CTSettingsImpl)this.target).insertNewActiveWritingStyle(((Integer)index).intValue());
      }
   }
}
