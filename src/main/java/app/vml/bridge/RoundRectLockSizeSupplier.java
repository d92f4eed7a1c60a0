/*
 * Counts either the lock entries for mode 0 or the right borders for any other mode of a VML round
 * rect, handing the count back through the raw Supplier as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectLockSizeSupplier implements Supplier
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectLockSizeSupplier(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfLockArray       ();
			default: return this.target.sizeOfBorderrightArray();
		}
	}
}
