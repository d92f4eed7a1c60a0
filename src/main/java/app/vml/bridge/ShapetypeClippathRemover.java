/*
 * Removes, at an Integer index, either a clip path for mode 0 or a handles entry for any other
 * mode from a VML shape type; mode is read on every call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeClippathRemover implements Consumer
{
	public final int mode;
	public final CTShapetypeImpl target;

	public ShapetypeClippathRemover(final CTShapetypeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeClippath((Integer)value); break;
			default: this.target.removeHandles ((Integer)value); break;
		}
	}
}
