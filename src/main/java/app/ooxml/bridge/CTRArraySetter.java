/*
 * Adapts one math-run bean to a BiConsumer that overwrites a child at an Integer index, with id
 * picking the array: 0 selects LastRenderedPageBreak, 1 selects DayLong, and any other value
 * selects DelInstrText.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

/** Replaces a child element of a math run at an index; the setter is chosen by {@code id}. */
public final class CTRArraySetter implements BiConsumer {
   public final int id;
   public final CTRImpl desk;

   public CTRArraySetter(CTRImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final void accept(Object position, Object element) {
      // The element cast runs before the setter, so a CTEmpty given to the default case, which
      // expects CTText, throws ClassCastException and leaves the run unchanged. A null index fails
      // earlier on unboxing.
      switch (this.id) {
         case 0:
            CTRImpl target = this.desk;
            int index = (Integer)position;
            CTEmpty pageBreak = (CTEmpty)element;
            target.setLastRenderedPageBreakArray(index, pageBreak);
            return;
         case 1:
            target = this.desk;
            index = (Integer)position;
            CTEmpty dayLong = (CTEmpty)element;
            target.setDayLongArray(index, dayLong);
            return;
         default:
            target = this.desk;
            index = (Integer)position;
            CTText text = (CTText)element;
            target.setDelInstrTextArray(index, text);
      }
   }
}
