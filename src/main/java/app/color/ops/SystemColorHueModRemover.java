/*
 * Consumer that deletes the HueMod entry for kind 0 or the Red entry otherwise, at the received
 * Integer index, from the system color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorHueModRemover implements Consumer {
  public final CTSystemColorImpl target;
  
  public final int kind;
  
  public SystemColorHueModRemover(CTSystemColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 0: target.removeHueMod((Integer) t);
        break;
      // Any nonzero kind, negatives included, ends here.
      default: target.removeRed((Integer) t);
        break;
    }
  }
}
