/*
 * Replaces one entry of a VML shape's equationxml list when selector is 0, or of its stroke list
 * for every other selector, with the position given as an Integer key.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTEquationXml;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeEquationStrokeSetter implements BiConsumer {
  public final int selector;
  public final CTShapeImpl target;

  public ShapeEquationStrokeSetter(final CTShapeImpl target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object key, Object value) {
    switch(this.selector) {
    case 0:
      int equationIndex = (Integer)key;
      CTEquationXml equation = (CTEquationXml)value;
      this.target.setEquationxmlArray(equationIndex, equation);
      break;
    default:
      // Selector 1 or any other non-zero value writes a stroke; a null key throws
      // NullPointerException on unboxing.
      int strokeIndex = (Integer)key;
      CTStroke stroke = (CTStroke)value;
      this.target.setStrokeArray(strokeIndex, stroke);
    }

  }
}
