/*
 * Maps an index to a child of a CTTcImpl through the Function interface: selectors 0, 2 and the
 * default return an existing child, while 1 and 3 insert a new one at the index and return it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcGetterFunction implements Function {
   public final int kind;
   public final CTTcImpl target;

   public TcGetterFunction(CTTcImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      switch(this.kind) {
      case 0:
         return this.target.getOMathParaArray((Integer)index);
      case 1:
         // Inserting at index 0 places the new moveFrom before the first existing one, so each
         // earlier moveFrom moves up by one.
         return this.target.insertNewMoveFrom((Integer)index);
      case 2:
         return this.target.getCommentRangeEndArray((Integer)index);
      case 3:
         return this.target.insertNewPermEnd((Integer)index);
      default:
         return this.target.getOMathArray((Integer)index);
      }
   }
}
