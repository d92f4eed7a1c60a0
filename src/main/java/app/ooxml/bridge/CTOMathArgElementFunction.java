/*
 * Adapts one math-argument bean to a Function from an Integer index to a child element, with id
 * fixed at construction choosing which accessor runs. Ids 0, 2, 4 and 6 insert a new child at the
 * index and return it, so those calls change the bean. Ids 1, 3 and 5, and every other value, only
 * read an existing child.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/** Inserts or looks up a child element of a math argument; the accessor is chosen by {@code id}. */
public final class CTOMathArgElementFunction implements Function {
   public final int id;
   public final CTOMathArgImpl desk;

   public CTOMathArgElementFunction(CTOMathArgImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object apply(Object position) {
      // Unboxing the argument means a null position throws NullPointerException and a non-Integer
      // one throws ClassCastException before the bean is reached. Any unlisted id, for example 9
      // or -1, lands in default.
      switch (this.id) {
         case 0:
            CTOMathArgImpl target = this.desk;
            int index = (Integer)position;
            return target.insertNewFunc(index);
         case 1:
            target = this.desk;
            index = (Integer)position;
            return target.getMoveFromRangeStartArray(index);
         case 2:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewGroupChr(index);
         case 3:
            target = this.desk;
            index = (Integer)position;
            return target.getMoveToArray(index);
         case 4:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewNary(index);
         case 5:
            target = this.desk;
            index = (Integer)position;
            return target.getBoxArray(index);
         case 6:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewBookmarkEnd(index);
         default:
            target = this.desk;
            index = (Integer)position;
            return target.getBookmarkStartArray(index);
      }
   }
}
