/*
 * Consumer that removes, at the given Integer index, a BlueOff entry of the Hsl color element for
 * kind 0 and a Red entry for any other kind.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorBlueOffRemover implements Consumer {
  public final CTHslColorImpl target;
  
  public final int kind;
  
  public HslColorBlueOffRemover(CTHslColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 0: target.removeBlueOff((Integer) t);
        break;
      default: target.removeRed((Integer) t);
        break;
    }
  }
}
