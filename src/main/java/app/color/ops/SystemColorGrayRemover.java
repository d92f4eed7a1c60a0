/*
 * Wraps one system color element as a Consumer that deletes the child at index t: gray when mode
 * is 0, and green for any other mode value, such as 1.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorGrayRemover implements Consumer<Integer> {
	public final CTSystemColorImpl target;
	public final int mode;

	public SystemColorGrayRemover(CTSystemColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		switch (mode) {
			case 0 -> target.removeGray(t);
			default -> target.removeGreen(t);
		}
	}
}
