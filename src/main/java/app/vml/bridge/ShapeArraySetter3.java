package app.vml.bridge;

import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.word.CTAnchorLock;

/**
 * BiConsumer that writes one element into a CTShapeImpl array at a given index. Which array is
 * written depends on kind.
 */
public final class ShapeArraySetter3 implements BiConsumer {
   // Selects which array setter accept() calls; any value other than 0 sets the anchor lock.
   public final int kind;
   public final CTShapeImpl target;

   public ShapeArraySetter3(CTShapeImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * t must be a non-null Integer index. u must be a CTFormulas for kind 0 and an CTAnchorLock for
    * any other kind, or the cast throws ClassCastException.
    */
   @Override
   public void accept(Object t, Object u) {
      switch(this.kind) {
         case 0:
            this.target.setFormulasArray((Integer)t, (CTFormulas)u);
            break;
         default:
            this.target.setAnchorlockArray(((Integer)t).intValue(), (CTAnchorLock)u);
      }

   }
}
