/*
 * Wraps indexed accessors of a CTSmartTagRunImpl as a Function: selectors 0, 2 and the default
 * read an existing child at the index, while 1 and 3 insert a new child there and return it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunFunction2 implements Function {
   public final int kind;
   public final CTSmartTagRunImpl target;

   public SmartTagRunFunction2(CTSmartTagRunImpl impl, int kind) {
      this.kind = kind;
      this.target = impl;
   }

   @Override
   public final Object apply(Object index) {
      // Every value outside 0 to 3, such as 8, reads a fldSimple child.
      switch(this.kind) {
      case 0:
         return this.target.getCommentRangeStartArray((Integer)index);
      case 1:
         return this.target.insertNewCustomXmlDelRangeEnd((Integer)index);
      case 2:
         return this.target.getCustomXmlInsRangeStartArray((Integer)index);
      case 3:
         return this.target.insertNewDir((Integer)index);
      default:
         return this.target.getFldSimpleArray((Integer)index);
      }
   }
}
