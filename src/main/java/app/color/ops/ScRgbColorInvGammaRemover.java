/*
 * Consumer that removes the InvGamma entry (kind 0) or the LumOff entry (other kinds) at the given
 * Integer index, from the ScRgb color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorInvGammaRemover implements Consumer {
  public final CTScRgbColorImpl target;
  
  public final int kind;
  
  public ScRgbColorInvGammaRemover(CTScRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A non-Integer argument throws ClassCastException at this cast.
      case 0: target.removeInvGamma((Integer) t);
        break;
      default: target.removeLumOff((Integer) t);
        break;
    }
  }
}
