package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

/**
 * Consumer that removes one element, by index, from the CTShapeImpl array chosen by kind.
 */
public final class ShapeItemRemover implements Consumer {
   // Selects which remove method accept() calls; any value other than 0 removes a path.
   public final int kind;
   public final CTShapeImpl target;

   public ShapeItemRemover(CTShapeImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * t must be a non-null Integer index into the selected array. A null t fails on unboxing with
    * NullPointerException.
    */
   @Override
   public void accept(Object t) {
      switch(this.kind) {
         case 0:
            this.target.removeImagedata((Integer)t);
            break;
         default:
            this.target.removePath((Integer)t);
      }

   }
}
