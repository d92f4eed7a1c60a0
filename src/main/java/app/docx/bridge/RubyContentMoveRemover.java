/*
 * Deletes the entry at the passed index from the move-to range start list or the moveTo list of
 * the wrapped CTRubyContentImpl, chosen by kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

/** {@link Consumer#accept} delegate. */
public final class RubyContentMoveRemover implements Consumer {
  public final int kind;
  public final CTRubyContentImpl impl;

  public RubyContentMoveRemover(CTRubyContentImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public void accept(Object arg) {
    // Kind 0 targets range starts and any other value targets moveTo; the break keeps case 0 from
    // also removing a moveTo entry.
    switch (kind) {
      case 0:
        this.impl.removeMoveToRangeStart((Integer) arg);
        break;
      default:
        this.impl.removeMoveTo((Integer) arg);
    }
  }
}
