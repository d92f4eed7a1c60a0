/*
 * Reports the size of the CustomXmlMoveToRangeStart, PermEnd, Nary or GroupChr list of a
 * CTOMathImpl, chosen by the selector.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathSizeSupplier implements Supplier {

	public final int index;
	public final CTOMathImpl target;

	public MathSizeSupplier(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfCustomXmlMoveToRangeStartArray();
		case 1:
			return target.sizeOfPermEndArray();
		case 2:
			return target.sizeOfNaryArray();
		default:
			return target.sizeOfGroupChrArray();
		}
	}

}
