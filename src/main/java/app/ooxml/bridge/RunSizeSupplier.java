/*
 * Reports the size of the DayShort, FootnoteRef or CommentReference list of a CTRImpl, chosen by
 * the selector.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunSizeSupplier implements Supplier {

	public final int index;
	public final CTRImpl target;

	public RunSizeSupplier(CTRImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfDayShortArray();
		case 1:
			return target.sizeOfFootnoteRefArray();
		default:
			return target.sizeOfCommentReferenceArray();
		}
	}

}
