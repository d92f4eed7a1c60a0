/*
 * Wraps one HSL color element as a Consumer that deletes the child at index t. Mode 0 removes
 * hueMod and mode 1 removes lum; any other value, such as 2 or 7, removes satMod.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorHueModRemover implements Consumer<Integer> {
	public final CTHslColorImpl target;
	public final int mode;

	public HslColorHueModRemover(CTHslColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeHueMod(t);
			case 1 -> target.removeLum(t);
			default -> target.removeSatMod(t);
		}
	}
}
