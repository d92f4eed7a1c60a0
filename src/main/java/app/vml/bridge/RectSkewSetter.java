/*
 * Replaces an element of a VML rect at an Integer position, storing a skew through storeSkew for
 * mode 0 and a formulas entry inline for any other mode.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

public final class RectSkewSetter implements BiConsumer
{
	public final int mode;
	public final CTRectImpl target;

	public RectSkewSetter(final CTRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeSkew(final Object position, final Object element)
	{
		final int  index  = ((Integer)position);
		final CTSkew value = ((CTSkew)element);
		this.target.setSkewArray(index, value);
	}

	@Override
	public final void accept(final Object position, final Object element)
	{
		switch(this.mode)
		{
			case 0:  this.storeSkew(position, element); break;
			default:
				// Locals declared in a case without braces share the whole switch scope, so no
				// other case here can declare its own index or value.
				final int           index  = ((Integer)position);
				final CTFormulas value = ((CTFormulas)element);
				this.target.setFormulasArray(index, value);
				break;
		}
	}
}
