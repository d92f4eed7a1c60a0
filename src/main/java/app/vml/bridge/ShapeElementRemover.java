/*
 * Removes the child at a zero-based index from one VML shape: formulas for selector 0, anchorlock
 * for any other selector. A null index fails on unboxing.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeElementRemover implements Consumer {
	public final int selector;
	public final CTShapeImpl shape;
	public ShapeElementRemover(CTShapeImpl  shape,int  selector) {
		this.selector = selector;
		this.shape = shape;
	}

	@Override
	public final void accept(Object internal) {
		switch(this.selector) {
			case 0:
				shape.removeFormulas((Integer)internal);
				break;
			default:
				shape.removeAnchorlock((Integer)internal);
				break;
		}
	}
}
