/*
 * Counts gray children of one scRGB color element for mode 0, and alpha children otherwise.
 * ScRgbColorGrayRemover with the same mode deletes from the same list.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorGraySizeSupplier implements Supplier<Integer> {
	public final CTScRgbColorImpl target;
	public final int mode;

	public ScRgbColorGraySizeSupplier(CTScRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfGrayArray();
			default -> target.sizeOfAlphaArray();
		};
	}
}
