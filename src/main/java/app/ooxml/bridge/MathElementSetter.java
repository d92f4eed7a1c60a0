/*
 * Replaces the element at a given position in one of four lists of a CTOMathImpl, with the list
 * fixed by the selector given at construction. Cases 0 and 1 cast inline, while 2 and the default
 * go through private helpers. Either way, the index is unboxed and the element cast to that list's
 * type before any set...Array call. These lists match the reads that MathAccessFunction makes at
 * selectors 0, 2, 4 and its default.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTGroupChr;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTNary;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

public final class MathElementSetter implements BiConsumer {
   public final int selector;
   public final CTOMathImpl target;

   public MathElementSetter(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   private final void setNaryAt(Object index, Object element) {
      int position = (Integer)index;
      CTNary nary = (CTNary)element;
      this.target.setNaryArray(position, nary);
   }

   private final void setGroupChrAt(Object index, Object element) {
      int position = (Integer)index;
      CTGroupChr groupChr = (CTGroupChr)element;
      this.target.setGroupChrArray(position, groupChr);
   }

   @Override
   public final void accept(Object index, Object element) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            math.setCustomXmlMoveToRangeStartArray((Integer)index, (CTTrackChange)element);
            break;
         case 1:
            math.setPermEndArray((Integer)index, (CTPerm)element);
            break;
         case 2:
            this.setNaryAt(index, element);
            break;
         default:
            this.setGroupChrAt(index, element);
      }

   }
}
