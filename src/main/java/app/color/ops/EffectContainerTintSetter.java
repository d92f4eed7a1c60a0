/*
 * BiConsumer that replaces the entry at an Integer index in one of the effect container's lists
 * with a supplied element: AlphaModFix for kind 0, Tint for any other kind.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateFixedEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTintEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerTintSetter implements BiConsumer {
  public final CTEffectContainerImpl target;
  
  public final int kind;
  
  public EffectContainerTintSetter(CTEffectContainerImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Casts the second argument to CTTintEffect, so passing another element type throws
   * ClassCastException.
   */
  private void setTint(Object t, Object u) {
    target.setTintArray((Integer) t, (CTTintEffect) u);
  }
  
  @Override
  public void accept(Object t, Object u) {
    switch (kind) {
      case 0: target.setAlphaModFixArray((Integer) t, (CTAlphaModulateFixedEffect) u);
        break;
      default: setTint(t, u);
        break;
    }
  }
}
