/*
 * Deletes the element at an Integer position from one of four child lists of a CTOMathArgImpl,
 * picked by the selector.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgRemover implements Consumer {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgRemover(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final void accept(Object position) {
		// Selectors match MathArgCountSupplier, so after a removal the count for the same selector
		// is one lower, and positions read before the removal may be stale.
		switch (index) {
		case 0:
			target.removeAcc(((Integer)position).intValue());
			break;
		case 1:
			target.removeOMathPara(((Integer)position).intValue());
			break;
		case 2:
			target.removeF(((Integer)position).intValue());
			break;
		default:
			target.removeRad(((Integer)position).intValue());
			break;
		}
	}

}
