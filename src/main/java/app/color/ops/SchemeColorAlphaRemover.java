/*
 * Wraps one scheme color element as a Consumer that deletes the child at index t: alphaMod when
 * mode is 0, and sat for any other mode value, such as 2.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorAlphaRemover implements Consumer<Integer> {
	public final CTSchemeColorImpl target;
	public final int mode;

	public SchemeColorAlphaRemover(CTSchemeColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeAlphaMod(t);
			default -> target.removeSat(t);
		}
	}
}
