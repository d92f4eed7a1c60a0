/*
 * Reads or inserts a child element of a CTOMathImpl at an Integer position, with the accessor
 * chosen by a fixed selector.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathChildFunction implements Function {

	public final int index;
	public final CTOMathImpl target;

	public MathChildFunction(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases and the default read existing elements; cases 1, 3 and 5 insert new SSub, F
		// and EqArr elements at the position and return them.
		switch (index) {
		case 0:
			return target.getMArray(((Integer)position).intValue());
		case 1:
			return target.insertNewSSub(((Integer)position).intValue());
		case 2:
			return target.getBoxArray(((Integer)position).intValue());
		case 3:
			return target.insertNewF(((Integer)position).intValue());
		case 4:
			return target.getCustomXmlDelRangeEndArray(((Integer)position).intValue());
		case 5:
			return target.insertNewEqArr(((Integer)position).intValue());
		// Reached for index 6 and for any value outside 0 to 5.
		default:
			return target.getSPreArray(((Integer)position).intValue());
		}
	}

}
