/*
 * Removes the child at an Integer index from a VML round rect: a lock when mode is 0, a right
 * border for every other mode; the index is unboxed before the call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

public final class RoundRectRemover implements Consumer
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectRemover(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeLock       ((Integer)value); break;
			default: this.target.removeBorderright((Integer)value); break;
		}
	}
}
