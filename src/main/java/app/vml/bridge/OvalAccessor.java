/*
 * Maps an index to a child of a captured VML oval, with the child chosen by variant. Variants 0
 * and 2 insert a new shadow or anchorlock at that index and return it. Variant 1 reads an existing
 * bordertop, and any other value reads an existing clippath.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalAccessor implements Function {

   public final int variant;
   public final CTOvalImpl target;

   public OvalAccessor(CTOvalImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object apply(Object t) {
    int mode = variant;
    CTOvalImpl oval = target;
    switch(mode) {
      case 0: {
        return oval.insertNewShadow(((Integer)t).intValue());
    }
      case 1: {
        return oval.getBordertopArray(((Integer)t).intValue());
    }
      case 2: {
        return oval.insertNewAnchorlock(((Integer)t).intValue());
    }
      default: {
    return oval.getClippathArray(((Integer)t).intValue());
      }
    }
  }
}
