/*
 * Wraps one preset color element as a BiConsumer that replaces the entry at index t with u. The
 * type that u must have depends on mode.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorLumOffSetter implements BiConsumer<Integer, Object> {
	public final CTPresetColorImpl target;
	public final int mode;

	public PresetColorLumOffSetter(CTPresetColorImpl target, int mode) {
		this.mode = mode;

		this.target = target;
		
	}

	@Override
	public final void accept(Integer t, Object u) {
		// Mode 0 casts u to CTPercentage for the lumOff list. Other modes go through applyGamma,
		// which casts u to CTGammaTransform, so a non-null u of the other type throws
		// ClassCastException.
		switch (mode) {
			case 0 -> target.setLumOffArray(t, (CTPercentage) u);
			default -> applyGamma(t, u);
		}
	}
	
	private final void applyGamma(Integer t, Object u) {
		target.setGammaArray(t, (CTGammaTransform) u);
	}
}
