/*
 * Supplies the number of anchor locks in a VML rect when mode is 0 and the number of image data
 * entries otherwise, with the int count autoboxed to Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectAnchorlockSizeSupplier implements Supplier
{
	public final int mode;
	public final CTRectImpl target;

	public RectAnchorlockSizeSupplier(final CTRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfAnchorlockArray();
			default: return this.target.sizeOfImagedataArray ();
		}
	}
}
