/*
 * Deletes the element at an Integer position from one of four child lists of a CTOMathImpl, chosen
 * by the selector.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathRemover implements Consumer {

	public final int index;
	public final CTOMathImpl target;

	public MathRemover(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final void accept(Object position) {
		switch (index) {
		case 0:
			target.removeR(((Integer)position).intValue());
			break;
		case 1:
			target.removeProofErr(((Integer)position).intValue());
			break;
		case 2:
			target.removePermStart(((Integer)position).intValue());
			break;
		default:
			target.removeCustomXmlInsRangeEnd(((Integer)position).intValue());
			break;
		}
	}

}
