/*
 * Function from an Integer index to an element of the effect container: kinds 0 and 2 insert a new
 * Cont or RelOff entry there, kind 1 reads an AlphaCeiling entry, and any other kind reads a Lum
 * entry.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerFunction implements Function {
  public final CTEffectContainerImpl target;
  
  public final int kind;
  
  public EffectContainerFunction(CTEffectContainerImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public Object apply(Object t) {
    switch (kind) {
      case 0: return target.insertNewCont((Integer) t);
      case 1: return target.getAlphaCeilingArray((Integer) t);
      case 2: return target.insertNewRelOff((Integer) t);
      default: return target.getLumArray((Integer) t);
    }
  }
}
