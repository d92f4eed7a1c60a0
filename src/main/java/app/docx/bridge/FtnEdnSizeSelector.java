/*
 * Boxes into an Integer the live element count of one of three lists on the wrapped CTFtnEdnImpl,
 * with the fixed kind choosing the list on every get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/** Compute a list size on {@link Supplier#get}. */
public final class FtnEdnSizeSelector implements Supplier {
  public final int kind;
  public final CTFtnEdnImpl impl;

  public FtnEdnSizeSelector(CTFtnEdnImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object get() {
    // Kind 0 gives the custom XML insert range ends, 1 the delete range starts, and any other
    // value the OMath list.
    switch (kind) {
      case 0:
        return this.impl.sizeOfCustomXmlInsRangeEndArray();
      case 1:
        return this.impl.sizeOfCustomXmlDelRangeStartArray();
      default:
        return this.impl.sizeOfOMathArray();
    }
  }
}
