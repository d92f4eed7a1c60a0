package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

/**
 * Replaces an element at an index of target. Mode 0 stores a borderleft, and every other mode
 * stores an extrusion.
 */
public final class RoundRectBorderSetter implements BiConsumer
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectBorderSetter(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeBorderleft(final Object input1, final Object input2)
	{
		// Unboxing and the cast happen before the set. A null index or a wrongly typed value
		// throws and leaves target as it was.
		final int        index  = ((Integer)input1);
		final CTBorder value = ((CTBorder)input2);
		this.target.setBorderleftArray(index, value);
	}

	private final void storeExtrusion(final Object input1, final Object input2)
	{
		final int           index  = ((Integer)input1);
		final CTExtrusion value = ((CTExtrusion)input2);
		this.target.setExtrusionArray(index, value);
	}

	@Override
	public final void accept(final Object input1, final Object input2)
	{
		switch(this.mode)
		{
			case 0:  this.storeBorderleft(input1, input2); break;
			default: this.storeExtrusion (input1, input2); break;
		}
	}
}
