/*
 * Removes, on each accept, the element at the given index from one list of the wrapped
 * CTRubyContentImpl, with the list fixed by kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

/** {@link Consumer#accept} delegate. */
public final class RubyContentInsRemover implements Consumer {
  public final int kind;
  public final CTRubyContentImpl impl;

  public RubyContentInsRemover(CTRubyContentImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public void accept(Object arg) {
    // Kind 0 removes a custom XML insert range start and any other kind a moveFrom entry; the
    // argument is cast to Integer and unboxed, so null throws NullPointerException.
    switch (kind) {
      case 0:
        this.impl.removeCustomXmlInsRangeStart((Integer) arg);
        break;
      default:
        this.impl.removeMoveFrom((Integer) arg);
    }
  }
}
