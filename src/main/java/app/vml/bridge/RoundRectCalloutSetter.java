/*
 * Replaces a callout for mode 0, or a shadow for any other mode, at an Integer index of a VML
 * round rect.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

public final class RoundRectCalloutSetter implements BiConsumer
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectCalloutSetter(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeCallout(final Object position, final Object element)
	{
		final int      index  = ((Integer)position);
		final CTCallout value = ((CTCallout)element);
		this.target.setCalloutArray(index, value);
	}

	@Override
	public final void accept(final Object position, final Object element)
	{
		switch(this.mode)
		{
			case 0:  this.storeCallout(position, element); break;
			default:
				// A null position fails unboxing with NullPointerException, and an element that is
				// not a CTShadow fails the cast; either way setShadowArray is not reached.
				final int       index  = ((Integer)position);
				final CTShadow value = ((CTShadow)element);
				this.target.setShadowArray(index, value);
				break;
		}
	}
}
