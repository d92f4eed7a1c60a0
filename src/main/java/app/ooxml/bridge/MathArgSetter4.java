/*
 * Replaces the element at a given position in one of four lists of a CTOMathArgImpl, with the list
 * fixed by the selector given at construction. The index is unboxed and the element cast to that
 * list's type before the set...Array call, so a null index or a wrong element type fails before
 * the target changes. Its selectors match MathArgElementRemover and the inserts that
 * MathArgElementFunction2 makes at 0, 2, 4 and 6.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTBar;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTM;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;

public final class MathArgSetter4 implements BiConsumer {
   public final int selector;
   public final CTOMathArgImpl target;

   public MathArgSetter4(CTOMathArgImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   private final void setBarAt(Object index, Object element) {
      int position = (Integer)index;
      CTBar bar = (CTBar)element;
      this.target.setBarArray(position, bar);
   }

   @Override
   public final void accept(Object index, Object element) {
      int value = this.selector;
      CTOMathArgImpl arg = this.target;
      switch(value) {
         case 0:
            arg.setMArray((Integer)index, (CTM)element);
            break;
         case 1:
            arg.setCustomXmlArray((Integer)index, (CTCustomXmlRun)element);
            break;
         case 2:
            arg.setMoveToRangeStartArray((Integer)index, (CTMoveBookmark)element);
            break;
         default:
            this.setBarAt(index, element);
      }

   }
}
