/*
 * Reports one child count of an effect container as a Supplier: fillOverlay entries for mode 0,
 * effect entries otherwise. EffectContainerOverlayRemover with the same mode deletes from that
 * list, so its valid indexes run from 0 to this count minus one.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerOverlaySizeSupplier implements Supplier<Integer> {
	public final CTEffectContainerImpl target;
	public final int mode;

	public EffectContainerOverlaySizeSupplier(CTEffectContainerImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Integer get() {
		return switch (mode) {
			case 0 -> target.sizeOfFillOverlayArray();
			default -> target.sizeOfEffectArray();
		};
	}
}
