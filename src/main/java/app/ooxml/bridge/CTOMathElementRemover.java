/*
 * Adapts one math-object bean to a Consumer that deletes the child at an Integer index, with id
 * choosing the kind. Remover id k matches the kind CTOMathElementFunction inserts at id 2k:
 * CustomXmlMoveToRangeStart, PermEnd, Nary, GroupChr.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/** Removes a child element of a math object at an index; the remover is chosen by {@code id}. */
public final class CTOMathElementRemover implements Consumer {
   public final int id;
   public final CTOMathImpl desk;

   public CTOMathElementRemover(CTOMathImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final void accept(Object position) {
      // Every id other than 0, 1 and 2 removes a GroupChr; a null position throws on unboxing
      // before anything is removed.
      switch (this.id) {
         case 0:
            CTOMathImpl target = this.desk;
            int index = (Integer)position;
            target.removeCustomXmlMoveToRangeStart(index);
            return;
         case 1:
            target = this.desk;
            index = (Integer)position;
            target.removePermEnd(index);
            return;
         case 2:
            target = this.desk;
            index = (Integer)position;
            target.removeNary(index);
            return;
         default:
            target = this.desk;
            index = (Integer)position;
            target.removeGroupChr(index);
      }
   }
}
