/*
 * Applies one indexed call to a VML shape type: mode 0 inserts a right border and any mode other
 * than 0 or 1 inserts image data, both returning the new element, while mode 1 reads a signature
 * line.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeSignatureAccessor implements Function
{
	public final int mode;
	public final CTShapetypeImpl target;

	public ShapetypeSignatureAccessor(final CTShapetypeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewBorderright   ((Integer)value);
			case 1:  return this.target.getSignaturelineArray  ((Integer)value);
			default: return this.target.insertNewImagedata     ((Integer)value);
		}
	}
}
