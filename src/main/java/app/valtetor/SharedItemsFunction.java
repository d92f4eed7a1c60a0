/*
 * Maps an Integer index to a child of a CTSharedItemsImpl. Code 0 inserts a new s child at the
 * index and returns it, and any other code reads the n child there. Each code 0 call raises by one
 * the count that CollectionSizeSupplier returns for its code 0.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

// Gets or inserts a shared item at the given index, selected by the op code.
public final class SharedItemsFunction implements Function {
   public final int opCode;
   public final CTSharedItemsImpl instance;

   public SharedItemsFunction(CTSharedItemsImpl instance, int opCode) {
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
            return items.insertNewS(((Integer) index).intValue());
         default:
            return items.getNArray(((Integer) index).intValue());
      }
   }

}
