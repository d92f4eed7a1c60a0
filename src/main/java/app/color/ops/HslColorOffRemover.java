/*
 * Wraps one HSL color element as a Consumer that deletes the child at index t: hueOff when mode is
 * 0, and redMod for every other mode value.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorOffRemover implements Consumer<Integer> {
	public final CTHslColorImpl target;
	public final int mode;

	public HslColorOffRemover(CTHslColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeHueOff(t);
			default -> target.removeRedMod(t);
		}
	}
}
