/*
 * Maps an Integer index to a child of a CTFontImpl. Code 0 reads a shadow child, code 1 inserts a
 * new condense child at the index and returns it, and any other code reads an outline child. Each
 * code 1 call adds one to the condense count that SizeSupplier returns for its code 1.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Gets or inserts a font child at the given index, selected by the op code.
public final class FontElementFunction2 implements Function {
   public final int opCode;
   public final CTFontImpl instance;

   public FontElementFunction2(CTFontImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object input) {
      int op = this.opCode;
      CTFontImpl font = this.instance;

      switch (op) {
         case 0:
            return font.getShadowArray(((Integer) input).intValue());
         case 1:
            return font.insertNewCondense(((Integer) input).intValue());
         default:
            return font.getOutlineArray(((Integer) input).intValue());
      }
   }

}
