package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

/**
 * Replaces the element at an index of target. Mode 0 stores a skew, mode 1 a borderright, and any
 * other mode a stroke.
 */
public final class GroupSkewSetter implements BiConsumer
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupSkewSetter(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeSkew(final Object input1, final Object input2)
	{
		// Both casts run before the set call. A null index or a value of the wrong type therefore
		// throws and leaves target unchanged.
		final int  index  = ((Integer)input1);
		final CTSkew value = ((CTSkew)input2);
		this.target.setSkewArray(index, value);
	}

	private final void storeBorderright(final Object input1, final Object input2)
	{
		final int        index  = ((Integer)input1);
		final CTBorder value = ((CTBorder)input2);
		this.target.setBorderrightArray(index, value);
	}

	@Override
	public final void accept(final Object input1, final Object input2)
	{
		switch(this.mode)
		{
			case 0:  this.storeSkew       (input1, input2); break;
			case 1:  this.storeBorderright(input1, input2); break;
			default:
				// These locals share the scope of the whole switch block. A case added below this
				// one cannot declare index or value again unless it has its own braces.
				final int      index  = ((Integer)input1);
				final CTStroke value = ((CTStroke)input2);
				this.target.setStrokeArray(index, value);
				break;
		}
	}
}
