/*
 * Wraps one preset color element as a Consumer that deletes the child at index t: red when mode is
 * 0, and sat for any other mode value, such as 1 or -3.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorComponentRemover implements Consumer<Integer> {
	public final CTPresetColorImpl target;
	public final int mode;

	public PresetColorComponentRemover(CTPresetColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeRed(t);
			default -> target.removeSat(t);
		}
	}
}
