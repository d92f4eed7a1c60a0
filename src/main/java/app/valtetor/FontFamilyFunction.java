package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Gets or inserts a font child at the given index, selected by the op code.
public final class FontFamilyFunction implements Function {
   public final int opCode;
   public final CTFontImpl instance;

   public FontFamilyFunction(CTFontImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object input) {
      int op = this.opCode;
      CTFontImpl font = this.instance;

      // Code 0 inserts a family element at the index. Any other code reads sz and changes nothing.
      switch (op) {
         case 0:
            return font.insertNewFamily(((Integer) input).intValue());
         default:
            return font.getSzArray(((Integer) input).intValue());
      }
   }
}
