/*
 * Replaces the element at a given position in the Tab list (selector 0), the SoftHyphen list
 * (selector 1) or, for any other value, the ContinuationSeparator list of one CTRImpl. All three
 * lists take CTEmpty, so an element of another type fails with ClassCastException before the call.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;

public final class RunSetter implements BiConsumer {
   public final int selector;
   public final CTRImpl target;

   public RunSetter(CTRImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object index, Object element) {
      int value = this.selector;
      CTRImpl run = this.target;
      switch(value) {
         case 0:
            run.setTabArray((Integer)index, (CTEmpty)element);
            break;
         case 1:
            run.setSoftHyphenArray((Integer)index, (CTEmpty)element);
            break;
         default:
            run.setContinuationSeparatorArray((Integer)index, (CTEmpty)element);
      }

   }
}
