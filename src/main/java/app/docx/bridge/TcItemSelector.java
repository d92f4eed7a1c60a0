/*
 * Takes an Integer index and, by kind, either fetches the existing item at that index from one
 * list of the wrapped CTTcImpl or inserts a new item there and returns it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/** Select a list item on {@link Function#apply}. */
public final class TcItemSelector implements Function {
  public final int kind;
  public final CTTcImpl impl;

  public TcItemSelector(CTTcImpl impl, int kind) {
    this.kind = kind;
    this.impl = impl;
  }

  @Override
  public Object apply(Object arg) {
    // Kinds 1 and 3 add a move-to range start or an altChunk, so list sizes grow; kind 0, kind 2
    // and any other value only read custom XML move-to range starts, bookmark starts or custom XML
    // delete range starts.
    switch (kind) {
      case 0:
        return this.impl.getCustomXmlMoveToRangeStartArray(((Integer) arg).intValue());
      case 1:
        return this.impl.insertNewMoveToRangeStart((Integer) arg);
      case 2:
        return this.impl.getBookmarkStartArray(((Integer) arg).intValue());
      case 3:
        return this.impl.insertNewAltChunk((Integer) arg);
      default:
        return this.impl.getCustomXmlDelRangeStartArray(((Integer) arg).intValue());
    }
  }
}
