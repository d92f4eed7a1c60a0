/*
 * Wraps one scRGB color element as a Consumer that deletes the child at index t: gray when mode is
 * 0, and alpha for any other mode, such as 1 or 9.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorGrayRemover implements Consumer<Integer> {
	public final CTScRgbColorImpl target;
	public final int mode;

	public ScRgbColorGrayRemover(CTScRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeGray(t);
			default -> target.removeAlpha(t);
		}
	}
}
