/*
 * Gives the size of a VML oval's skew array for mode 0 and of its wrap array for any other mode,
 * boxed as an Integer by the raw Supplier.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalSkewSizeSupplier implements Supplier
{
	public final int mode;
	public final CTOvalImpl target;

	public OvalSkewSizeSupplier(final CTOvalImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfSkewArray();
			default: return this.target.sizeOfWrapArray();
		}
	}
}
