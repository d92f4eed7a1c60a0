/*
 * Adapts one math-run bean to a Function from an Integer index to a child element, with id fixed
 * per instance. Ids 0, 2 and 4 insert a new FootnoteReference, Cr or YearLong at the index and
 * return it. Ids 1 and 3, and every other value, read an existing T2, T or AnnotationRef entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/** Inserts or looks up a child element of a math run; the accessor is chosen by {@code id}. */
public final class CTRElementFunction implements Function {
   public final int id;
   public final CTRImpl desk;

   public CTRElementFunction(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final Object apply(Object position) {
      // Unboxing the position throws NullPointerException on null; ids 5, 6 and -1 all read
      // AnnotationRef.
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            int index = (Integer)position;
            return target.insertNewFootnoteReference(index);
         case 1:
            target = this.desk;
            index = (Integer)position;
            return target.getT2Array(index);
         case 2:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewCr(index);
         case 3:
            target = this.desk;
            index = (Integer)position;
            return target.getTArray(index);
         case 4:
            target = this.desk;
            index = (Integer)position;
            return target.insertNewYearLong(index);
         default:
            target = this.desk;
            index = (Integer)position;
            return target.getAnnotationRefArray(index);
      }
   }
}
