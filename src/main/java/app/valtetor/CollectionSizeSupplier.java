/*
 * Wraps seven XMLBeans size-of-array calls in a Supplier. Each get reads the current count of one
 * child list of the fixed target, chosen by the op code, and returns it boxed. The count is read
 * on every call, so it reflects inserts and removals made in between. Codes 1, 2, 4 and 5 count
 * the same lists that ElementInserter adds to with its codes 2, 4, 5 and its default.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

// Supplies the size of a child list; the op code selects the element type and list.
public final class CollectionSizeSupplier implements Supplier {
   public final int opCode;
   public final XmlComplexContentImpl instance;

   public CollectionSizeSupplier(XmlComplexContentImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object get() {
      int size;
      // Codes 0 to 5 pick one class each, and any other code, negatives too, counts wBefore. A
      // target of the wrong class throws ClassCastException.
      switch(this.opCode) {
      case 0:
         size = ((CTSharedItemsImpl)this.instance).sizeOfSArray();
         break;
      case 1:
         size = ((CTSstImpl)this.instance).sizeOfSiArray();
         break;
      case 2:
         size = ((CTCommentsImpl)this.instance).sizeOfCommentArray();
         break;
      case 3:
         size = ((CTFFDataImpl)this.instance).sizeOfTabIndexArray();
         break;
      case 4:
         size = ((CTNumberingImpl)this.instance).sizeOfAbstractNumArray();
         break;
      case 5:
         size = ((CTSettingsImpl)this.instance).sizeOfAttachedSchemaArray();
         break;
      default:
         size = ((CTTrPrBaseImpl)this.instance).sizeOfWBeforeArray();
      }

      // Autoboxed to Integer, so the result is never null, and an empty list gives 0.
      return size;
   }

}
