/*
 * Performs one indexed call on a VML shape type as a raw Function: mode 0 inserts a clip path and
 * mode 2 handles at the Integer index, returning the new element, while mode 1 reads a fill and
 * any other mode a skew.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeAccessor implements Function
{
	public final int mode;
	public final CTShapetypeImpl target;

	public ShapetypeAccessor(final CTShapetypeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewClippath((Integer)value);
			case 1:  return this.target.getFillArray     ((Integer)value);
			case 2:  return this.target.insertNewHandles ((Integer)value);
			default: return this.target.getSkewArray     ((Integer)value);
		}
	}
}
