/*
 * Counts shade children of one scheme color element for mode 0, and green children otherwise.
 * SchemeColorShadeRemover with the same mode deletes from that list, so its indexes run from 0 to
 * count minus one.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorShadeSizeSupplier implements Supplier<Integer> {
	public final CTSchemeColorImpl target;
	public final int mode;

	public SchemeColorShadeSizeSupplier(CTSchemeColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfShadeArray();
			default -> target.sizeOfGreenArray();
		};
	}
}
