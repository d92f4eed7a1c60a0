/*
 * Maps an Integer index to a child of a CTSharedItemsImpl. Code 0 inserts a new b child at the
 * index and returns it, adding to the list that ElementAccessFunction code 3 reads. Any other
 * code, negatives included, only reads the m child there.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

// Gets or inserts a shared item at the given index, selected by the op code.
public final class SharedItemsAccessor implements Function {
   public final int opCode;
   public final CTSharedItemsImpl instance;

   public SharedItemsAccessor(CTSharedItemsImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      CTSharedItemsImpl items = this.instance;
      switch (op) {
         case 0:
            return items.insertNewB(((Integer) index).intValue());
         default:
            return items.getMArray(((Integer) index).intValue());
      }
   }

}
