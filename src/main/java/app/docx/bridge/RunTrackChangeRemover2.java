/*
 * Removes, on each accept, the entry at the given index from one of four lists of the wrapped
 * CTRunTrackChangeImpl, with kind fixed at construction naming the list.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

/** {@link Consumer#accept} delegate. */
public final class RunTrackChangeRemover2 implements Consumer {
  public final int kind;
  public final CTRunTrackChangeImpl impl;

  public RunTrackChangeRemover2(CTRunTrackChangeImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public void accept(Object arg) {
    // 0 removes a comment range start, 1 a nary, 2 a box, and any other kind a bdo; each break
    // stops a case from falling into the next removal.
    switch (kind) {
      case 0:
        this.impl.removeCommentRangeStart((Integer) arg);
        break;
      case 1:
        this.impl.removeNary((Integer) arg);
        break;
      case 2:
        this.impl.removeBox((Integer) arg);
        break;
      default:
        this.impl.removeBdo((Integer) arg);
    }
  }
}
