/*
 * Reads or inserts a child element of a CTOMathArgImpl at an Integer position; a selector fixed at
 * construction chooses the accessor.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgChildFunction implements Function {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgChildFunction(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Cases 0, 2 and 4 and the default read the MoveToRangeEnd, CustomXmlDelRangeStart,
		// CustomXmlInsRangeStart and Sdt lists, the same ones MathArgSetter writes with selectors
		// 0 to 3. Cases 1, 3 and 5 insert.
		switch (index) {
		case 0:
			return target.getMoveToRangeEndArray(((Integer)position).intValue());
		case 1:
			return target.insertNewCustomXmlMoveFromRangeStart(((Integer)position).intValue());
		case 2:
			return target.getCustomXmlDelRangeStartArray(((Integer)position).intValue());
		case 3:
			return target.insertNewMoveFrom(((Integer)position).intValue());
		case 4:
			return target.getCustomXmlInsRangeStartArray(((Integer)position).intValue());
		case 5:
			return target.insertNewPermEnd(((Integer)position).intValue());
		// Reached for index 6 and for any value outside 0 to 5.
		default:
			return target.getSdtArray(((Integer)position).intValue());
		}
	}

}
