/*
 * Adapts one math-object bean to a Function from an Integer index to a child element, with id
 * fixed at construction picking the accessor. Even ids 0 to 6 insert a new child at the index and
 * return it, so they change the bean. Odd ids and all other values only read an existing child.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/** Inserts or looks up a child element of a math object; the accessor is chosen by {@code id}. */
public final class CTOMathElementFunction implements Function {
   public final int id;
   public final CTOMathImpl desk;

   public CTOMathElementFunction(CTOMathImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object apply(Object position) {
      // A null position fails on unboxing. Any id outside 0 to 6 reads the Ins array, so a stray
      // id such as 8 yields an Ins lookup rather than an insertion.
      switch (this.id) {
         case 0:
            CTOMathImpl target = this.desk;
            int index = (Integer)position;
            return target.insertNewCustomXmlMoveToRangeStart(index);
         case 1:
            target = this.desk;
            index = (Integer)position;
            return target.getBarArray(index);
         case 2:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewPermEnd(index);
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
            return target.getCustomXmlMoveFromRangeStartArray(index);
         case 6:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewGroupChr(index);
         default:
            target = this.desk;
            index = (Integer)position;
            return target.getInsArray(index);
      }
   }
}
