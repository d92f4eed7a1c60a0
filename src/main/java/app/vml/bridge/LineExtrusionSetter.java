/*
 * Replaces an indexed child of a VML line: mode 0 sets a text path, handled inline, and any other
 * mode an extrusion through storeExtrusion. Both branches unbox position to int and cast element
 * before the setter is reached.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

public final class LineExtrusionSetter implements BiConsumer
{
	public final int mode;
	public final CTLineImpl target;

	public LineExtrusionSetter(final CTLineImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeExtrusion(final Object position, final Object element)
	{
		// A null position fails here on unboxing with a NullPointerException.
		final int           index  = ((Integer)position);
		final CTExtrusion value = ((CTExtrusion)element);
		this.target.setExtrusionArray(index, value);
	}

	@Override
	public final void accept(final Object position, final Object element)
	{
		switch(this.mode)
		{
			case 0:
				final int        index  = ((Integer)position);
				final CTTextPath value = ((CTTextPath)element);
				this.target.setTextpathArray(index, value);
				break;
			default: this.storeExtrusion(position, element); break;
		}
	}
}
