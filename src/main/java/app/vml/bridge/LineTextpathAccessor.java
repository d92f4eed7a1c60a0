/*
 * Applies one indexed call to a VML line as a raw Function: mode 0 inserts a text path and any
 * mode other than 0 or 1 inserts an extrusion, each returned, while mode 1 reads a right border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineTextpathAccessor implements Function
{
	public final int mode;
	public final CTLineImpl target;

	public LineTextpathAccessor(final CTLineImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewTextpath  ((Integer)value);
			case 1:  return this.target.getBorderrightArray((Integer)value);
			default: return this.target.insertNewExtrusion ((Integer)value);
		}
	}
}
