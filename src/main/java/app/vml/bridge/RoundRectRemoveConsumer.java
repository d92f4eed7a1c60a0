/*
 * Removes, by index, one element from the clientData or the borderbottom array of a
 * CTRoundRectImpl. The selector given at construction decides which, and the index arrives boxed
 * as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

public final class RoundRectRemoveConsumer implements Consumer {
   // chooses which remove method is called
   public final int selector;
   public final CTRoundRectImpl impl;

   public RoundRectRemoveConsumer(CTRoundRectImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final void accept(Object index) {
      int selector = this.selector;
      CTRoundRectImpl impl = this.impl;
      switch(selector) {
      case 0:
         impl.removeClientData(((Integer)index).intValue());
         break;
      default:
         // Every selector except 0 goes here.
         impl.removeBorderbottom(((Integer)index).intValue());
      }

   }
}
