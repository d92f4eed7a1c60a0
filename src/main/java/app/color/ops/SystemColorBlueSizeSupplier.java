/*
 * Counts blueOff children of one system color element for mode 0, and satMod children otherwise.
 * SystemColorBlueRemover with the same mode deletes from that list, so its indexes run from 0 to
 * count minus one.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorBlueSizeSupplier implements Supplier<Integer> {
	public final CTSystemColorImpl target;
	public final int mode;

	public SystemColorBlueSizeSupplier(CTSystemColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfBlueOffArray();
			default -> target.sizeOfSatModArray();
		};
	}
}
