/*
 * Removes one child from a captured VML line at the index passed to accept. Variant 0 removes a
 * stroke, and any other variant removes a signature line. The index must be a non-null Integer, or
 * unboxing throws.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class LineRemover implements Consumer {

   public final int variant;
   public final CTLineImpl target;

   public LineRemover(CTLineImpl target, int variant) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final void accept(Object t) {
    int mode = variant;
    CTLineImpl line = target;
    switch(mode) {
      case 0: {
        line.removeStroke(((Integer)t).intValue());
        break;
    }
      default: {
        line.removeSignatureline(((Integer)t).intValue());
      }
    }
  }
}
