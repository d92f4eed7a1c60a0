package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorHueRemover implements Consumer {
  public final CTScRgbColorImpl target;
  
  public final int kind;
  
  public ScRgbColorHueRemover(CTScRgbColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    // Kind 0 removes hue at index t; any other value, negative included, removes sat-mod.
    switch (kind) {
      case 0: target.removeHue((Integer) t);
        break;
      default: target.removeSatMod((Integer) t);
        break;
    }
  }
}
