/*
 * Wraps one blip element as an index-taking Function: mode 0 inserts a new clrChange child at
 * index t and returns it, and any other mode returns the lum entry at t.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipClrChangeAccessor implements Function<Integer, Object> {
	public final CTBlipImpl target;
	public final int mode;

	public BlipClrChangeAccessor(CTBlipImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Object apply(Integer t) {
		return switch (mode) {
			case 0 -> target.insertNewClrChange(t);
			default -> target.getLumArray(t);
		};
	}
}
