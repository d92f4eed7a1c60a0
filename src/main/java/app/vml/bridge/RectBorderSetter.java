package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

/**
 * Replaces a border at an index of target. Mode 0 stores a borderright, and any other mode stores
 * a borderleft. Both paths take a CTBorder.
 */
public final class RectBorderSetter implements BiConsumer
{
	public final int mode;
	public final CTRectImpl target;

	public RectBorderSetter(final CTRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeBorderright(final Object input1, final Object input2)
	{
		// Casting before the set means a null index or a non-CTBorder value throws without
		// touching target.
		final int        index  = ((Integer)input1);
		final CTBorder value = ((CTBorder)input2);
		this.target.setBorderrightArray(index, value);
	}

	private final void storeBorderleft(final Object input1, final Object input2)
	{
		final int        index  = ((Integer)input1);
		final CTBorder value = ((CTBorder)input2);
		this.target.setBorderleftArray(index, value);
	}

	@Override
	public final void accept(final Object input1, final Object input2)
	{
		switch(this.mode)
		{
			case 0:  this.storeBorderright(input1, input2); break;
			default: this.storeBorderleft (input1, input2); break;
		}
	}
}
