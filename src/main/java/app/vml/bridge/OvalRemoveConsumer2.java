/*
 * Removes the element at a given index from one CTOvalImpl array, with the array fixed by the
 * selector; the boxed Integer argument is unboxed to that index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

public final class OvalRemoveConsumer2 implements Consumer {
   // chooses which remove method is called
   public final int selector;
   public final CTOvalImpl impl;

   public OvalRemoveConsumer2(CTOvalImpl impl, int selector) {
      this.selector = selector;
      this.impl = impl;
   }

   @Override
   public final void accept(Object index) {
      int selector = this.selector;
      CTOvalImpl impl = this.impl;
      switch(selector) {
      case 0:
         impl.removeStroke(((Integer)index).intValue());
         break;
      default:
         // Selector 0 removes from stroke; all other selectors remove from imagedata.
         impl.removeImagedata(((Integer)index).intValue());
      }

   }
}
