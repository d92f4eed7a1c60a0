/*
 * Turns one indexed CTRoundRectImpl operation into a Function from an Integer index to its result.
 * Two cases insert a new stroke or fill element at that position and return it, and the others
 * read an existing lock or right-border element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectFunction implements Function {
   // Selects which CTRoundRectImpl method apply() calls; any unlisted value reads the right border.
   public final int kind;
   public final CTRoundRectImpl target;

   public RoundRectFunction(CTRoundRectImpl target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object apply(Object t) {
      switch (this.kind) {
         case 0:
            // Cases 0 and 2 change the target's child list, so applying the function twice inserts
            // two elements.
            return this.target.insertNewStroke((Integer)t);
         case 1:
            return this.target.getLockArray((Integer)t);
         case 2:
            return this.target.insertNewFill((Integer)t);
         default:
            return this.target.getBorderrightArray((Integer)t);
      }
   }
}
