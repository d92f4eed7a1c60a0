/*
 * Consumer that removes, at the given Integer index, a FillOverlay entry of the blip element for
 * kind 0 and an AlphaCeiling entry for any other kind.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipFillOverlayRemover implements Consumer {
  public final CTBlipImpl target;
  
  public final int kind;
  
  public BlipFillOverlayRemover(CTBlipImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 0: target.removeFillOverlay((Integer) t);
        break;
      // Every kind other than 0, negatives included, reaches this branch.
      default: target.removeAlphaCeiling((Integer) t);
        break;
    }
  }
}
