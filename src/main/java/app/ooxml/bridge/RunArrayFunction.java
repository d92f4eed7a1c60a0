/*
 * Reads or inserts a child element of a CTRImpl at an Integer position, with the accessor picked
 * by a fixed selector.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunArrayFunction implements Function {

	public final int index;
	public final CTRImpl target;

	public RunArrayFunction(CTRImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Cases 0, 2 and default insert into the LastRenderedPageBreak, DayLong and DelInstrText
		// lists, the same lists RunCountSupplier and RunRemover address with selectors 0 to 2. Odd
		// cases read.
		switch (index) {
		case 0:
			return target.insertNewLastRenderedPageBreak(((Integer)position).intValue());
		case 1:
			return target.getInstrTextArray(((Integer)position).intValue());
		case 2:
			return target.insertNewDayLong(((Integer)position).intValue());
		case 3:
			return target.getMonthLongArray(((Integer)position).intValue());
		default:
			return target.insertNewDelInstrText(((Integer)position).intValue());
		}
	}

}
