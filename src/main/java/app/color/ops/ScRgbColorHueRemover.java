package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorHueRemover implements Consumer<Integer> {
	public final CTScRgbColorImpl target;
	public final int mode;

	public ScRgbColorHueRemover(CTScRgbColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t) {
		// Mode 0 removes the hueMod entry at index t, mode 1 the hue entry, mode 2 the satMod
		// entry; all other modes remove the blueMod entry there.
		switch (mode) {
			case 0 -> target.removeHueMod(t);
			case 1 -> target.removeHue(t);
			case 2 -> target.removeSatMod(t);
			default -> target.removeBlueMod(t);
		}
	}
}
