/*
 * Reports the size of one of four child lists of a CTOMathImpl, chosen by the selector.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathCountSupplier implements Supplier {

	public final int index;
	public final CTOMathImpl target;

	public MathCountSupplier(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfRArray();
		case 1:
			return target.sizeOfProofErrArray();
		case 2:
			return target.sizeOfPermStartArray();
		default:
			return target.sizeOfCustomXmlInsRangeEndArray();
		}
	}

}
