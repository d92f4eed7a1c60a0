/*
 * Reports the size of one of three child lists of a CTRImpl, chosen by the selector.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunCountSupplier implements Supplier {

	public final int index;
	public final CTRImpl target;

	public RunCountSupplier(CTRImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfLastRenderedPageBreakArray();
		case 1:
			return target.sizeOfDayLongArray();
		default:
			return target.sizeOfDelInstrTextArray();
		}
	}

}
