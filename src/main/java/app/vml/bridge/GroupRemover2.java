/*
 * Removes one indexed child from a VML group: selector 0 removes a shape, selector 1 a client-data
 * entry, and any other value a round rectangle. The Integer argument is the position that is
 * removed.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupRemover2 implements Consumer {
   public final int selector;
   public final CTGroupImpl target;

   public GroupRemover2(CTGroupImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object o) {
      switch(this.selector) {
         case 0:
            this.target.removeShape((Integer)o);
            break;
         case 1:
            this.target.removeClientData((Integer)o);
            break;
         default:
            this.target.removeRoundrect((Integer)o);
      }

   }
}
