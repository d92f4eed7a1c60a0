package app.valtetor;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

// Supplies the size of one of the run property lists, selected by the op code.
public final class RPrCountSupplier implements Supplier {

   public final int opCode;
   public final CTRPrEltImpl instance;

   public RPrCountSupplier(CTRPrEltImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object get() {
      int size;
      // Only 0 selects the first list, and any other code reads the second.
      switch(this.opCode) {
      case 0:
         size = this.instance.sizeOfIArray();
         break;
      default:
         size = this.instance.sizeOfSzArray();
      }

      // The count is boxed to an Integer and is 0 for an empty list.
      return size;
   }

}
