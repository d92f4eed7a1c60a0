/*
 * Reads or inserts a child element of a CTOMathImpl at an Integer position, with the accessor
 * chosen by a selector fixed at construction.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathElementFunction implements Function {

	public final int index;
	public final CTOMathImpl target;

	public MathElementFunction(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases read an existing element; cases 1, 3 and 5 create BorderBox, Func and D
		// elements. For example, index 5 with position 0 inserts a new D element first and returns
		// it.
		switch (index) {
		case 0:
			return target.getCustomXmlMoveFromRangeEndArray(((Integer)position).intValue());
		case 1:
			return target.insertNewBorderBox(((Integer)position).intValue());
		case 2:
			return target.getOMathParaArray(((Integer)position).intValue());
		case 3:
			return target.insertNewFunc(((Integer)position).intValue());
		case 4:
			return target.getMoveFromArray(((Integer)position).intValue());
		case 5:
			return target.insertNewD(((Integer)position).intValue());
		case 6:
			return target.getCustomXmlDelRangeStartArray(((Integer)position).intValue());
		// Reached for index 7 and for any value outside 0 to 6, inserting a SmartTag element.
		default:
			return target.insertNewSmartTag(((Integer)position).intValue());
		}
	}

}
