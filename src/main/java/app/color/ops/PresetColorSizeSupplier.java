/*
 * Counts red children of one preset color element for mode 0, and sat children for any other mode.
 * PresetColorComponentRemover with the same mode deletes from that list.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorSizeSupplier implements Supplier<Integer> {
	public final CTPresetColorImpl target;
	public final int mode;

	public PresetColorSizeSupplier(CTPresetColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfRedArray();
			default -> target.sizeOfSatArray();
		};
	}
}
