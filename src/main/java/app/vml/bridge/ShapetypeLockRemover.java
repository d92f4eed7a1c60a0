/*
 * Removes the lock for mode 0, or the shadow for any other mode, at the given Integer index of a
 * VML shape type, unboxing the index before delegating.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeLockRemover implements Consumer
{
	public final int mode;
	public final CTShapetypeImpl target;

	public ShapetypeLockRemover(final CTShapetypeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeLock  ((Integer)value); break;
			default: this.target.removeShadow((Integer)value); break;
		}
	}
}
