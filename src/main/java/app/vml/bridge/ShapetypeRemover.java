/*
 * Removes the child at the index passed to accept from a captured VML shapetype. Variant 0 removes
 * a bordertop, and any other variant removes an anchorlock. Later children of that kind then move
 * down one position.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeRemover implements Consumer {

   public final int variant;
   public final CTShapetypeImpl target;

   public ShapetypeRemover(CTShapetypeImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final void accept(Object t) {
    int mode = variant;
    CTShapetypeImpl shapetype = target;
    switch(mode) {
      case 0: {
        shapetype.removeBordertop(((Integer)t).intValue());
        break;
    }
      default: {
        shapetype.removeAnchorlock(((Integer)t).intValue());
      }
    }
  }
}
