/*
 * Replaces an indexed child of a VML round rect as a raw BiConsumer: mode 0 sets a left border and
 * any other mode an extrusion. Each branch delegates to a private helper that unboxes the Integer
 * index and casts the element to the type its setter takes, so a mistyped argument throws
 * ClassCastException before target changes.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

public final class RoundRectBorderSetter implements BiConsumer
{
	public final int mode;
	public final CTRoundRectImpl target;

	public RoundRectBorderSetter(final CTRoundRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeBorderleft(final Object position, final Object element)
	{
		final int        index  = ((Integer)position);
		final CTBorder value = ((CTBorder)element);
		this.target.setBorderleftArray(index, value);
	}

	private final void storeExtrusion(final Object position, final Object element)
	{
		final int           index  = ((Integer)position);
		final CTExtrusion value = ((CTExtrusion)element);
		this.target.setExtrusionArray(index, value);
	}

	@Override
	public final void accept(final Object index, final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.storeBorderleft(index, value); break;
			default: this.storeExtrusion (index, value); break;
		}
	}
}
