/*
 * Counts one child array of a VML oval as a raw Supplier, returning the boxed size of the top
 * borders for mode 0 and of the clip paths for any other mode.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalBordertopSizeSupplier implements Supplier
{
	public final int mode;
	public final CTOvalImpl target;

	public OvalBordertopSizeSupplier(final CTOvalImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfBordertopArray();
			default: return this.target.sizeOfClippathArray ();
		}
	}
}
