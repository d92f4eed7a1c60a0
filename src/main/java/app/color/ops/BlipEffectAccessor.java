/*
 * Wraps one blip element as an index-taking Function: mode 0 inserts a new alphaInv child at index
 * t and returns it, and any other mode value returns the alphaBiLevel entry there.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipEffectAccessor implements Function<Integer, Object> {
	public final CTBlipImpl target;
	public final int mode;

	public BlipEffectAccessor(CTBlipImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Object apply(Integer t) {
		return switch (mode) {
			case 0 -> target.insertNewAlphaInv(t);
			default -> target.getAlphaBiLevelArray(t);
		};
	}
}
