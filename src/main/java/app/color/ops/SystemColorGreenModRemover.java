/*
 * Consumer that removes the GreenMod entry (kind 0) or the AlphaMod entry (other kinds) at the
 * given Integer index, from the system color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorGreenModRemover implements Consumer {
  public final CTSystemColorImpl target;
  
  public final int kind;
  
  public SystemColorGreenModRemover(CTSystemColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A non-Integer argument throws ClassCastException at this cast.
      case 0: target.removeGreenMod((Integer) t);
        break;
      default: target.removeAlphaMod((Integer) t);
        break;
    }
  }
}
