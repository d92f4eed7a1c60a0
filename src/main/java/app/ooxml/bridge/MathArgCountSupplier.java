/*
 * Reports the size of one of four child lists of a CTOMathArgImpl, chosen by the selector, for use
 * alongside MathArgRemover.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgCountSupplier implements Supplier {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgCountSupplier(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object get() {
		switch (index) {
		case 0:
			return target.sizeOfAccArray();
		case 1:
			return target.sizeOfOMathParaArray();
		case 2:
			return target.sizeOfFArray();
		default:
			return target.sizeOfRadArray();
		}
	}

}
