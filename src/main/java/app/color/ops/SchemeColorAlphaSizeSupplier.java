/*
 * Counts alphaMod children of one scheme color element for mode 0, and sat children otherwise.
 * SchemeColorAlphaRemover with the same mode deletes from that list, so its indexes run from 0 to
 * count minus one.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorAlphaSizeSupplier implements Supplier<Integer> {
	public final CTSchemeColorImpl target;
	public final int mode;

	public SchemeColorAlphaSizeSupplier(CTSchemeColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfAlphaModArray();
			default -> target.sizeOfSatArray();
		};
	}
}
