/*
 * Maps an Integer index to a child element of a held VML group, with an integer mode choosing the
 * child list and whether to create or fetch. Modes 0, 2 and 4 insert a new shape, client-data or
 * rounded-rectangle element at the index and return it. Modes 1 and 3 return the existing
 * border-left or text-data element there. Every other mode returns the lock element at the index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupElementFunction2 implements Function {
  public final int mode;

  public final CTGroupImpl params;

  public GroupElementFunction2(CTGroupImpl params, int mode) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final Object apply(Object index) {
    switch (this.mode) {
      case 0:
        return this.params.insertNewShape(((Integer)index).intValue());
      case 1:
        return this.params.getBorderleftArray(((Integer)index).intValue());
      case 2:
        return this.params.insertNewClientData(((Integer)index).intValue());
      case 3:
        return this.params.getTextdataArray(((Integer)index).intValue());
      case 4:
        return this.params.insertNewRoundrect(((Integer)index).intValue());
      default:
        // Any mode other than 0 to 4 falls through here to the lock lookup.
        break;
    }
    return this.params.getLockArray(((Integer)index).intValue());
  }
}
