/*
 * Wraps one effect container as an index-taking Function that either inserts a new child at index
 * t and returns it, or returns an existing child at t.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerFillAccessor implements Function<Integer, Object> {
	public final CTEffectContainerImpl target;
	public final int mode;

	public EffectContainerFillAccessor(CTEffectContainerImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final Object apply(Integer t) {
		// Mode 0 inserts fill, mode 2 inserts alphaMod and mode 1 reads prstShdw; any other value,
		// such as 3 or -1, reads outerShdw.
		return switch (mode) {
			case 0 -> target.insertNewFill(t);
			case 1 -> target.getPrstShdwArray(t);
			case 2 -> target.insertNewAlphaMod(t);
			default -> target.getOuterShdwArray(t);
		};
	}
}
