/*
 * Replaces the element at a given position in one of four lists of a CTOMathArgImpl, with the list
 * fixed by the selector given at construction. accept casts the index to Integer and the element
 * to that list's type, then calls the matching set...Array; the private helpers hold this work for
 * selectors 0 to 2. These lists match the reads that MathArgAccessFunction makes at 0, 2, 4 and
 * its default.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTFunc;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTGroupChr;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTNary;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

public final class MathArgElementSetter2 implements BiConsumer {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgElementSetter2(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   /**
    * The helpers take Object so accept can pass its raw inputs straight through. An element of the
    * wrong type fails with ClassCastException here, before the target is touched.
    */
   private final void setFuncAt(Object index, Object element) {
      int position = (Integer)index;
      CTFunc func = (CTFunc)element;
      this.target.setFuncArray(position, func);
   }

   private final void setGroupChrAt(Object index, Object element) {
      int position = (Integer)index;
      CTGroupChr groupChr = (CTGroupChr)element;
      this.target.setGroupChrArray(position, groupChr);
   }

   private final void setNaryAt(Object index, Object element) {
      int position = (Integer)index;
      CTNary nary = (CTNary)element;
      this.target.setNaryArray(position, nary);
   }

   @Override
   public final void accept(Object index, Object element) {
      switch(this.selector) {
         case 0:
            this.setFuncAt(index, element);
            break;
         case 1:
            this.setGroupChrAt(index, element);
            break;
         case 2:
            this.setNaryAt(index, element);
            break;
         default:
            int position = ((Integer)index).intValue();
            CTMarkupRange range = (CTMarkupRange)element;
            this.target.setBookmarkEndArray(position, range);
      }

   }
}
