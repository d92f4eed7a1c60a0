/*
 * Counts hueOff children of one HSL color element for mode 0, and redMod children otherwise.
 * HslColorOffRemover with the same mode deletes from the same list.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorOffSizeSupplier implements Supplier<Integer> {
	public final CTHslColorImpl target;
	public final int mode;

	public HslColorOffSizeSupplier(CTHslColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfHueOffArray();
			default -> target.sizeOfRedModArray();
		};
	}
}
