/*
 * Replaces an indexed text path or arc of a VML group, with mode 0 choosing text paths and any
 * other mode arcs; position must be an Integer and element of the matching type.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTArc;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupTextpathSetter implements BiConsumer
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupTextpathSetter(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeArc(final Object position, final Object element)
	{
		final int    index  = ((Integer)position);
		final CTArc value = ((CTArc)element);
		this.target.setArcArray(index, value);
	}

	@Override
	public final void accept(final Object position, final Object element)
	{
		switch(this.mode)
		{
			case 0:
				// Locals declared in a case without braces share the whole switch scope, so the
				// default branch goes through storeArc rather than declaring a second index and
				// value.
				final int        index  = ((Integer)position);
				final CTTextPath value = ((CTTextPath)element);
				this.target.setTextpathArray(index, value);
				break;
			default: this.storeArc(position, element); break;
		}
	}
}
