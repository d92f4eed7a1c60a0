/*
 * Deletes the element at an Integer index of a VML shape, an extrusion when mode is 0 and a
 * callout for any other mode; a null index throws NullPointerException on unboxing.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeExtrusionRemover implements Consumer
{
	public final int mode;
	public final CTShapeImpl target;

	public ShapeExtrusionRemover(final CTShapeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeExtrusion((Integer)value); break;
			default: this.target.removeCallout  ((Integer)value); break;
		}
	}
}
