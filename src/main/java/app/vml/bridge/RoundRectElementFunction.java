/*
 * Maps a position to a child of one VML roundrect. Selector 0 returns the existing signatureline
 * there, selector 1 inserts and returns a new handles element, and any other selector returns the
 * existing formulas element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectElementFunction implements Function {
	public final int selector;
	public final CTRoundRectImpl roundRect;
	public RoundRectElementFunction(CTRoundRectImpl  roundRect,int  selector) {
		this.selector = selector;
		this.roundRect = roundRect;
	}

	@Override
	public final Object apply(Object internal) {
		switch(this.selector) {
			case 0:
				return roundRect.getSignaturelineArray((Integer)internal);
			case 1:
				return roundRect.insertNewHandles((Integer)internal);
			default:
				return roundRect.getFormulasArray((Integer)internal);
		}
	}
}
