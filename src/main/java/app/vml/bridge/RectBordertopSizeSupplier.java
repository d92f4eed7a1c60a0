/*
 * Returns, boxed as an Integer, how many top borders a VML rect holds for mode 0, or how many
 * textboxes for any other mode.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectBordertopSizeSupplier implements Supplier
{
	public final int mode;
	public final CTRectImpl target;

	public RectBordertopSizeSupplier(final CTRectImpl target, final int mode)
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
			default: return this.target.sizeOfTextboxArray  ();
		}
	}
}
