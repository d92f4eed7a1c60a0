/*
 * Wraps one sRGB color element as a Consumer that deletes the child at index t: comp when mode is
 * 0, and blueMod for every other mode value.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorCompRemover implements Consumer<Integer> {
	public final CTSRgbColorImpl target;
	public final int mode;

	public SRgbColorCompRemover(CTSRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeComp(t);
			default -> target.removeBlueMod(t);
		}
	}
}
