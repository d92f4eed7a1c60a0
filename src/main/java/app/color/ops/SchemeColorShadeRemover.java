/*
 * Wraps one scheme color element as a Consumer that deletes the child at index t: shade when mode
 * is 0, and green for any other mode value, such as 1.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorShadeRemover implements Consumer<Integer> {
	public final CTSchemeColorImpl target;
	public final int mode;

	public SchemeColorShadeRemover(CTSchemeColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeShade(t);
			default -> target.removeGreen(t);
		}
	}
}
