package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

/**
 * Raw Function on a boxed index. Selectors 1 and the default insert new elements and so change the
 * shape, while 0 and 2 only read.
 */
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
				int i1 = (Integer)internal;
				return shape.getSkewArray(i1);
			case 1:
				int index1 = (Integer)internal;
				return shape.insertNewFill(index1);
			case 2:
				int i2 = (Integer)internal;
				return shape.getLockArray(i2);
			default:
				int index2 = (Integer)internal;
				return shape.insertNewInk(index2);
		}
	}
}
