package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.excel.CTClientData;

/**
 * Replaces an element of target at an Integer index. Mode 0 stores a callout, and any other mode
 * stores a client-data entry given as a CTClientData.
 */
public final class LineCalloutSetter implements BiConsumer
{
	public final int mode;
	public final CTLineImpl target;

	public LineCalloutSetter(final CTLineImpl target, final int mode)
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
				// The casts run first, so a null index or a value of another type throws before
				// target changes.
				final int              index  = ((Integer)input1);
				final CTClientData value = ((CTClientData)input2);
				this.target.setClientDataArray(index, value);
				break;
		}
	}
}
