/*
 * Maps an Integer index to a child of one VML oval: selectors 0 and 2 insert a new extrusion or
 * handles child at that index and return it, and selector 1 reads a signatureline.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalElementAccessor implements Function {
  public final int selector;
  public final CTOvalImpl target;

  public OvalElementAccessor(final CTOvalImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object apply(final Object index) {
    switch(this.selector) {
    case 0:
      return this.target.insertNewExtrusion((Integer)index);
    case 1:
      return this.target.getSignaturelineArray((Integer)index);
    case 2:
      return this.target.insertNewHandles((Integer)index);
    // All other selectors read the textbox list.
    default:
      return this.target.getTextboxArray((Integer)index);
    }
  }
}
