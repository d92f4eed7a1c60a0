/*
 * Replaces the element at a given position in one of four lists of a CTOMathImpl, with the list
 * fixed by the selector given at construction. The index is unboxed and the element cast to that
 * list's type before the set...Array call, so a wrong element type raises ClassCastException
 * without changing the target. Selectors 0, 1, 2 and the default match MathElementRemover and the
 * inserts that MathElementFunction2 makes at 0, 2, 4 and 6.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTAcc;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSup;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;

public final class MathSetter implements BiConsumer {
   public final int selector;
   public final CTOMathImpl target;

   public MathSetter(CTOMathImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   private final void setAccAt(Object index, Object element) {
      int position = (Integer)index;
      CTAcc acc = (CTAcc)element;
      this.target.setAccArray(position, acc);
   }

   private final void setSSupAt(Object index, Object element) {
      int position = (Integer)index;
      CTSSup sup = (CTSSup)element;
      this.target.setSSupArray(position, sup);
   }

   @Override
   public final void accept(Object index, Object element) {
      int value = this.selector;
      CTOMathImpl math = this.target;
      switch(value) {
         case 0:
            math.setCustomXmlArray((Integer)index, (CTCustomXmlRun)element);
            break;
         case 1:
            math.setBookmarkStartArray((Integer)index, (CTBookmark)element);
            break;
         case 2:
            this.setAccAt(index, element);
            break;
         default:
            this.setSSupAt(index, element);
      }

   }
}
