/*
 * Wraps one effect container as a Consumer that deletes the child at index t: the fill entry when
 * mode is 0, and the alphaMod entry for every other mode value.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerFillRemover implements Consumer<Integer> {
	public final CTEffectContainerImpl target;
	public final int mode;

	public EffectContainerFillRemover(CTEffectContainerImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeFill(t);
			default -> target.removeAlphaMod(t);
		}
	}
}
