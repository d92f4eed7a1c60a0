/*
 * Turns an Integer index into a child of one VML group, using a fixed selector to pick which child
 * list to read from or insert into.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupElementAccessor implements Function {
  public final int selector;
  public final CTGroupImpl target;

  public GroupElementAccessor(final CTGroupImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object apply(final Object index) {
    switch(this.selector) {
    case 0:
      return this.target.insertNewHandles((Integer)index);
    case 1:
      return this.target.getShapeArray((Integer)index);
    case 2:
      return this.target.insertNewFill((Integer)index);
    case 3:
      return this.target.getClientDataArray((Integer)index);
    case 4:
      return this.target.insertNewLine((Integer)index);
    // Any selector other than 0 to 4, including negatives, reads the roundrect list, so selector 9
    // behaves like 5.
    default:
      return this.target.getRoundrectArray((Integer)index);
    }
  }
}
