/*
 * Reads or inserts a child element of a CTOMathArgImpl at an Integer position, with the accessor
 * chosen by a selector that is fixed at construction.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgElementFunction implements Function {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgElementFunction(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases read an existing element; cases 1, 3 and 5 insert new R, SmartTag and SPre
		// elements. For example, index 1 with position 0 creates a run at the front and returns
		// it.
		switch (index) {
		case 0:
			return target.getCustomXmlMoveFromRangeEndArray(((Integer)position).intValue());
		case 1:
			return target.insertNewR(((Integer)position).intValue());
		case 2:
			return target.getPhantArray(((Integer)position).intValue());
		case 3:
			return target.insertNewSmartTag(((Integer)position).intValue());
		case 4:
			return target.getSSubArray(((Integer)position).intValue());
		case 5:
			return target.insertNewSPre(((Integer)position).intValue());
		case 6:
			return target.getCustomXmlMoveToRangeStartArray(((Integer)position).intValue());
		// Reached for index 7 and for any other value outside 0 to 6, inserting a LimUpp element.
		default:
			return target.insertNewLimUpp(((Integer)position).intValue());
		}
	}

}
