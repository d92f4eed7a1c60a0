package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Gets or inserts a font child at the given index, selected by the op code.
public final class FontNameSchemeFunction implements Function {
   public final int opCode;
   public final CTFontImpl instance;

   public FontNameSchemeFunction(CTFontImpl instance, int opCode) {
      super();
      this.opCode = opCode;
      this.instance = instance;
   }

   @Override
   public final Object apply(Object index) {
      int op = this.opCode;
      CTFontImpl font = this.instance;
      // Code 0 inserts a name, the reverse of FontFunction, where 0 only reads one. Any other code
      // reads scheme.
      switch (op) {
         case 0:
            return font.insertNewName(((Integer) index).intValue());
         default:
            return font.getSchemeArray(((Integer) index).intValue());
      }
   }

}
