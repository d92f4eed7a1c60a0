/*
 * Deletes the element at an Integer position from one of three child lists of a CTRImpl, chosen by
 * the selector.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunRemover implements Consumer {

	public final int index;
	public final CTRImpl target;

	public RunRemover(CTRImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final void accept(Object position) {
		switch (index) {
		case 0:
			target.removeLastRenderedPageBreak(((Integer)position).intValue());
			break;
		case 1:
			target.removeDayLong(((Integer)position).intValue());
			break;
		default:
			target.removeDelInstrText(((Integer)position).intValue());
			break;
		}
	}

}
