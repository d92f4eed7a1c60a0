/*
 * Reports the size of the Func, GroupChr, Nary or BookmarkEnd list of a CTOMathArgImpl, chosen by
 * the selector.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgSizeSupplier implements Supplier {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgSizeSupplier(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfFuncArray();
		case 1:
			return target.sizeOfGroupChrArray();
		case 2:
			return target.sizeOfNaryArray();
		default:
			return target.sizeOfBookmarkEndArray();
		}
	}

}
