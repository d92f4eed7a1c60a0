/*
 * Runs one indexed call on a VML shape chosen by mode: 0 inserts text data and 2 a right border at
 * the Integer index, returning the new element, while 1 reads image data and any other mode a
 * path.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeDataAccessor implements Function
{
	public final int mode;
	public final CTShapeImpl target;

	public ShapeDataAccessor(final CTShapeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewTextdata ((Integer)value);
			case 1:  return this.target.getImagedataArray ((Integer)value);
			case 2:  return this.target.insertNewBorderright((Integer)value);
			default: return this.target.getPathArray      ((Integer)value);
		}
	}
}
