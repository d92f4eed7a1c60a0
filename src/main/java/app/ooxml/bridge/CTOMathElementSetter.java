/*
 * Adapts one math-object bean to a BiConsumer that overwrites the child at an Integer index with a
 * given element, with id picking the array. Id 0 sets R runs, 1 sets ProofErr, 2 sets PermStart,
 * and any other value sets CustomXmlInsRangeEnd.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTR;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;

/** Replaces a child element of a math object at an index; the setter is chosen by {@code id}. */
public final class CTOMathElementSetter implements BiConsumer {
   /**
    * Fixed per instance, so one setter object always writes the same array.
    */
   public final int id;
   public final CTOMathImpl desk;

   public CTOMathElementSetter(CTOMathImpl impl, int id) {
      this.id = id;
      this.desk = impl;
   }

   @Override
   public final void accept(Object position, Object element) {
      // Each case casts the element to its own type before the call, so a run passed with id 1
      // throws ClassCastException and the bean stays as it was.
      switch (this.id) {
         case 0:
            CTOMathImpl target = this.desk;
            int index = (Integer)position;
            CTR run = (CTR)element;
            target.setRArray(index, run);
            return;
         case 1:
            target = this.desk;
            index = (Integer)position;
            CTProofErr proofErr = (CTProofErr)element;
            target.setProofErrArray(index, proofErr);
            return;
         case 2:
            target = this.desk;
            index = (Integer)position;
            CTPermStart permStart = (CTPermStart)element;
            target.setPermStartArray(index, permStart);
            return;
         default:
            target = this.desk;
            index = (Integer)position;
            CTMarkup markup = (CTMarkup)element;
            target.setCustomXmlInsRangeEndArray(index, markup);
      }
   }
}
