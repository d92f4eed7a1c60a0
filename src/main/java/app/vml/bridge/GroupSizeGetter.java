/*
 * Reports the length of one child list of a VML group as a boxed Integer, with the list fixed at
 * construction by the selector.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeGetter implements Supplier {
  public final int selector;
  public final CTGroupImpl target;

  public GroupSizeGetter(final CTGroupImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object get() {
    switch(this.selector) {
    case 0:
      return this.target.sizeOfImagedataArray();
    case 1:
      return this.target.sizeOfSignaturelineArray();
    // Every selector but 0 and 1 counts rect children.
    default:
      return this.target.sizeOfRectArray();
    }
  }
}
