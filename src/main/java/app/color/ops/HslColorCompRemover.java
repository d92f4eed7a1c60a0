/*
 * Consumer that deletes the Comp entry (kind 0) or the Alpha entry (any other kind) at the Integer
 * index it receives, from the Hsl color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorCompRemover implements Consumer {
  public final CTHslColorImpl target;
  
  public final int kind;
  
  public HslColorCompRemover(CTHslColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A null argument fails with NullPointerException when unboxed.
      case 0: target.removeComp((Integer) t);
        break;
      default: target.removeAlpha((Integer) t);
        break;
    }
  }
}
