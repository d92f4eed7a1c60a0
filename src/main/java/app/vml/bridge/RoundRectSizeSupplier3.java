/*
 * Returns the current count of stroke children (selector 0) or fill children (any other selector)
 * of one VML roundrect as an Integer. The count is read fresh on each get, so it follows later
 * insertions and removals.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectSizeSupplier3 implements Supplier {
	public final int selector;
	public final CTRoundRectImpl roundRect;
	public RoundRectSizeSupplier3(CTRoundRectImpl  roundRect,int  selector) {
		this.selector = selector;
		this.roundRect = roundRect;
	}

	@Override
	public final Object get() {
		switch(this.selector) {
			case 0:
				int sizeOfStrokeArray = roundRect.sizeOfStrokeArray();
				return sizeOfStrokeArray;
			default:
				return roundRect.sizeOfFillArray();
		}
	}
}
