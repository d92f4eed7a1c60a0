/*
 * Runs one indexed call on a VML line as a raw Function: mode 0 inserts a callout and mode 2
 * client data at the Integer index and returns it, mode 1 reads a path, and any other mode a wrap.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineAccessor implements Function
{
	public final int mode;
	public final CTLineImpl target;

	public LineAccessor(final CTLineImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewCallout  ((Integer)value);
			case 1:  return this.target.getPathArray      ((Integer)value);
			case 2:  return this.target.insertNewClientData((Integer)value);
			default: return this.target.getWrapArray      ((Integer)value);
		}
	}
}
