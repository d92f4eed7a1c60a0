/*
 * Removes one indexed child from a VML shape: selector 0 removes a fill, and any other value an
 * ink entry. The Integer argument gives the position.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeRemover2 implements Consumer {
   public final int selector;
   public final CTShapeImpl target;

   public ShapeRemover2(CTShapeImpl target, int selector) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object o) {
      switch(this.selector) {
         case 0:
            this.target.removeFill((Integer)o);
            break;
         default:
            this.target.removeInk((Integer)o);
      }

   }
}
