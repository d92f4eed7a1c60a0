/*
 * Replaces a right or left border of a VML rect at an Integer index, the side fixed by mode: 0
 * means right and any other value left. accept only dispatches; each private helper unboxes the
 * index, casts the element to CTBorder and calls the matching setter.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

public final class RectBorderSetter implements BiConsumer
{
	public final int mode;
	public final CTRectImpl target;

	public RectBorderSetter(final CTRectImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeBorderright(final Object position, final Object element)
	{
		final int        index  = ((Integer)position);
		final CTBorder value = ((CTBorder)element);
		this.target.setBorderrightArray(index, value);
	}

	private final void storeBorderleft(final Object position, final Object element)
	{
		final int        index  = ((Integer)position);
		final CTBorder value = ((CTBorder)element);
		this.target.setBorderleftArray(index, value);
	}

	@Override
	public final void accept(final Object index, final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.storeBorderright(index, value); break;
			// Every mode but 0 lands here, so for example mode 5 or -1 sets a left border.
			default: this.storeBorderleft (index, value); break;
		}
	}
}
