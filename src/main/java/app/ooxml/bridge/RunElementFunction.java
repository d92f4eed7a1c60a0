/*
 * Reads or inserts a child element of a CTRImpl at an Integer position, with the accessor picked
 * by a fixed selector.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementFunction implements Function {

	public final int index;
	public final CTRImpl target;

	public RunElementFunction(CTRImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases read; cases 1 and 3 create InstrText and MonthLong elements. For example,
		// index 1 with position 0 inserts a new InstrText first.
		switch (index) {
		case 0:
			return target.getFootnoteReferenceArray(((Integer)position).intValue());
		case 1:
			return target.insertNewInstrText(((Integer)position).intValue());
		case 2:
			return target.getCrArray(((Integer)position).intValue());
		case 3:
			return target.insertNewMonthLong(((Integer)position).intValue());
		// Reached for index 4 and for any value outside 0 to 3.
		default:
			return target.getYearLongArray(((Integer)position).intValue());
		}
	}

}
