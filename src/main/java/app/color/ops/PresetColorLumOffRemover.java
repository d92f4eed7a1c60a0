/*
 * Consumer that removes the LumOff entry (kind 0) or the Gamma entry (other kinds) at the Integer
 * index passed in, from the preset color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorLumOffRemover implements Consumer {
  public final CTPresetColorImpl target;
  
  public final int kind;
  
  public PresetColorLumOffRemover(CTPresetColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      // The argument is cast to Integer, so a non-Integer throws ClassCastException.
      case 0: target.removeLumOff((Integer) t);
        break;
      default: target.removeGamma((Integer) t);
        break;
    }
  }
}
