/*
 * Writes one element into an indexed array of a VML group, as a two-argument callback. The first
 * argument is the Integer position and the second is the element stored there.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import com.microsoft.schemas.office.word.CTAnchorLock;

import java.util.function.BiConsumer;

public final class BorderAnchorSetter implements BiConsumer {
   public final int selector;
   public final CTGroupImpl target;

   public BorderAnchorSetter(CTGroupImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   private void setBorderbottomArrayItem(Object a, Object b) {
      this.target.setBorderbottomArray((Integer)a, (CTBorder)b);
   }

   @Override
   public final void accept(Object a, Object b) {
      // Selector 0 replaces a bottom-border entry through the private helper; every other value,
      // negative ones included, replaces an anchor-lock entry.
      switch(this.selector) {
         case 0:
            this.setBorderbottomArrayItem(a, b);
            break;
         default:
            this.target.setAnchorlockArray((Integer)a, (CTAnchorLock)b);
      }

   }
}
