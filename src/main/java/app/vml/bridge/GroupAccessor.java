/*
 * Exposes one indexed operation of a VML group as a raw Function, chosen by mode: modes 0, 2 and 4
 * insert a skew, right border or stroke at the Integer index and return it, modes 1 and 3 read
 * image data or a signature line, and any other mode reads a rect.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupAccessor implements Function
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupAccessor(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object apply(final Object value)
	{
		switch(this.mode)
		{
			case 0:  return this.target.insertNewSkew       ((Integer)value);
			case 1:  return this.target.getImagedataArray   ((Integer)value);
			case 2:  return this.target.insertNewBorderright((Integer)value);
			case 3:  return this.target.getSignaturelineArray ((Integer)value);
			case 4:  return this.target.insertNewStroke       ((Integer)value);
			default: return this.target.getRectArray        ((Integer)value);
		}
	}
}
