/*
 * Reports how many image data entries a VML round rect holds when mode is 0, and how many text
 * data entries for any other mode, returned as a boxed Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectImagedataSizeSupplier implements Supplier
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectImagedataSizeSupplier(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfImagedataArray();
			default: return this.target.sizeOfTextdataArray ();
		}
	}
}
