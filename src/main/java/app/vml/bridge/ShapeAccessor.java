/*
 * Performs one indexed call on a VML shape through a raw Function: modes 0 and 2 insert a new
 * extrusion or callout at the Integer index and return it, mode 1 reads formulas, and any other
 * mode an anchor lock.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeAccessor implements Function
{
	public final int mode;
	public final CTShapeImpl target;

	public ShapeAccessor(final CTShapeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewExtrusion((Integer)value);
			case 1:  return this.target.getFormulasArray   ((Integer)value);
			case 2:  return this.target.insertNewCallout   ((Integer)value);
			default: return this.target.getAnchorlockArray ((Integer)value);
		}
	}
}
