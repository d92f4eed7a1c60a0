/*
 * Maps an index to a child of one VML shape. Selectors 0 and 2 return the existing skew or lock
 * element at that position. Selector 1 and the default insert a new fill or ink element there,
 * push later siblings of that kind up one, and return the new element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeElementFunction implements Function {
	public final int selector;
	public final CTShapeImpl shape;
	public ShapeElementFunction(CTShapeImpl  shape,int  selector) {
		this.selector = selector;
		this.shape = shape;
	}

	@Override
	public final Object apply(Object internal) {
		switch(this.selector) {
			case 0:
				return shape.getSkewArray((Integer)internal);
			case 1:
				return shape.insertNewFill((Integer)internal);
			case 2:
				return shape.getLockArray((Integer)internal);
			default:
				return shape.insertNewInk((Integer)internal);
		}
	}
}
