package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Gets or inserts a font child at the given index, selected by the op code.
public final class FontFunction implements Function {
   public final int opCode;
   public final CTFontImpl instance;

   public FontFunction(CTFontImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      CTFontImpl font = this.instance;
      // Code 0 only reads a name. Any other code inserts a new u element at the index.
      switch (op) {
         case 0:
            return font.getNameArray(((Integer) index).intValue());
         default:
            return font.insertNewU(((Integer) index).intValue());
      }
   }

}
