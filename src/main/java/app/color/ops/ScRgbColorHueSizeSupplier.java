/*
 * Counts hueMod children of one scRGB color element for mode 0, and blueMod children otherwise.
 * This matches ScRgbColorHueRemover only for mode 0 and for modes 3 and up.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorHueSizeSupplier implements Supplier<Integer> {
	public final CTScRgbColorImpl target;
	public final int mode;

	public ScRgbColorHueSizeSupplier(CTScRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfHueModArray();
			default -> target.sizeOfBlueModArray();
		};
	}
}
