/*
 * Wraps one HSL color element as an index-taking Function that either inserts a new child at index
 * t and returns it, or returns the existing child at t.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorLumModAccessor implements Function<Integer, Object> {
	public final CTHslColorImpl target;
	public final int mode;

	public HslColorLumModAccessor(CTHslColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Object apply(Integer t) {
		// Mode 0 inserts lumMod, mode 2 inserts green and mode 1 reads shade; any other value
		// reads sat.
		return switch (mode) {
			case 0 -> target.insertNewLumMod(t);
			case 1 -> target.getShadeArray(t);
			case 2 -> target.insertNewGreen(t);
			default -> target.getSatArray(t);
		};
	}
}
