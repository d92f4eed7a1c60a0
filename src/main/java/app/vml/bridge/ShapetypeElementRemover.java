/*
 * Deletes one child of one VML shapetype by zero-based index: a fill for selector 0 and a skew for
 * any other selector. Later siblings of the same kind move down one position.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeElementRemover implements Consumer {
	public final int selector;
	public final CTShapetypeImpl shapetype;
	public ShapetypeElementRemover(CTShapetypeImpl  shapetype,int  selector) {
		this.selector = selector;
		this.shapetype = shapetype;
	}

	@Override
	public final void accept(Object internal) {
		switch(this.selector) {
			case 0:
				shapetype.removeFill((Integer)internal);
				break;
			default:
				shapetype.removeSkew((Integer)internal);
				break;
		}
	}
}
