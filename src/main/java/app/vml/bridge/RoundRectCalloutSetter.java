package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

/**
 * Replaces an element at an index of target. Mode 0 stores a callout, and any other mode stores a
 * shadow.
 */
public final class RoundRectCalloutSetter implements BiConsumer
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectCalloutSetter(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeCallout(final Object input1, final Object input2)
	{
		final int      index  = ((Integer)input1);
		final CTCallout value = ((CTCallout)input2);
		this.target.setCalloutArray(index, value);
	}

	@Override
	public final void accept(final Object input1, final Object input2)
	{
		switch(this.mode)
		{
			case 0:  this.storeCallout(input1, input2); break;
			default:
				// These locals share the scope of the switch block. A later case using the same
				// names needs its own braces.
				final int       index  = ((Integer)input1);
				final CTShadow value = ((CTShadow)input2);
				this.target.setShadowArray(index, value);
				break;
		}
	}
}
