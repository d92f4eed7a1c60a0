/*
 * Counts comp children of one sRGB color element for mode 0, and blueMod children otherwise.
 * SRgbColorCompRemover with the same mode deletes from the same list.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorCompSizeSupplier implements Supplier<Integer> {
	public final CTSRgbColorImpl target;
	public final int mode;

	public SRgbColorCompSizeSupplier(CTSRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfCompArray();
			default -> target.sizeOfBlueModArray();
		};
	}
}
