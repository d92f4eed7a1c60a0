/*
 * Consumer that removes, at the given Integer index, a Cont entry of the effect container for kind
 * 0 and a RelOff entry otherwise.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerContRemover implements Consumer {
  public final CTEffectContainerImpl target;
  
  public final int kind;
  
  public EffectContainerContRemover(CTEffectContainerImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // A non-Integer argument throws ClassCastException at this cast.
      case 0: target.removeCont((Integer) t);
        break;
      default: target.removeRelOff((Integer) t);
        break;
    }
  }
}
