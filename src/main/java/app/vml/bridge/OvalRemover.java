/*
 * Removes one indexed child from a VML oval: selector 0 removes a left border, and any other value
 * a text-data entry. The Integer argument gives the position.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

public final class OvalRemover implements Consumer {
   public final int selector;
   public final CTOvalImpl target;

   public OvalRemover(CTOvalImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object o) {
      switch(this.selector) {
         case 0:
            this.target.removeBorderleft((Integer)o);
            break;
         default:
            this.target.removeTextdata((Integer)o);
      }

   }
}
