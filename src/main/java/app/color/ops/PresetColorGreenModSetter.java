/*
 * Wraps one preset color element as a BiConsumer that replaces the percentage entry at index t
 * with u. Mode 0 targets the greenMod list, and any other mode targets the satOff list.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorGreenModSetter implements BiConsumer<Integer, CTPercentage> {
	public final CTPresetColorImpl target;
	public final int mode;

	public PresetColorGreenModSetter(CTPresetColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t, CTPercentage u) {
		switch (mode) {
			case 0 -> target.setGreenModArray(t, u);
			default -> target.setSatOffArray(t, u);
		}
	}
}
