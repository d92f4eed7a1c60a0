/*
 * Counts redMod children of one preset color element for mode 0, and gray children otherwise.
 * PresetColorModRemover with the same mode deletes from this list, so its indexes stay below the
 * count.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorModSizeSupplier implements Supplier<Integer> {
	public final CTPresetColorImpl target;
	public final int mode;

	public PresetColorModSizeSupplier(CTPresetColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfRedModArray();
			default -> target.sizeOfGrayArray();
		};
	}
}
