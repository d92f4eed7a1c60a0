/*
 * Removes a wrap for mode 0, or a text path for any other mode, from a VML shape at the given
 * Integer index, which is unboxed to int before the call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeWrapRemover implements Consumer
{
	public final int mode;
	public final CTShapeImpl target;

	public ShapeWrapRemover(final CTShapeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeWrap   ((Integer)value); break;
			default: this.target.removeTextpath((Integer)value); break;
		}
	}
}
