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
				// The casts run first, so a null index or a value of another type throws before
				// target changes.
				final int              index  = ((Integer)position);
				final CTClientData value = ((CTClientData)element);
				this.target.setClientDataArray(index, value);
				break;
		}
	}
}
