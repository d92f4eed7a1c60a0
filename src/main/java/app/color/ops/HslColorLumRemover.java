/*
 * Wraps one HSL color element as a Consumer that deletes the child at index t: lumMod when mode is
 * 0, and green for every other mode value.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorLumRemover implements Consumer<Integer> {
	public final CTHslColorImpl target;
	public final int mode;

	public HslColorLumRemover(CTHslColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeLumMod(t);
			default -> target.removeGreen(t);
		}
	}
}
