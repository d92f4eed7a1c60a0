/*
 * Consumer that removes the LumMod entry (kind 0) or the Gray entry (other kinds) at the Integer
 * index received, from the scheme color element.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorLumModRemover implements Consumer {
  public final CTSchemeColorImpl target;
  
  public final int kind;
  
  public SchemeColorLumModRemover(CTSchemeColorImpl target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public void accept(Object t) {
    switch (kind) {
      case 0: target.removeLumMod((Integer) t);
        break;
      // Any nonzero kind, negatives included, ends here.
      default: target.removeGray((Integer) t);
        break;
    }
  }
}
