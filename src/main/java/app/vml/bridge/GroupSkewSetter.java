/*
 * Replaces the element at an Integer index in one of a VML group's child arrays, as a raw
 * BiConsumer whose mode picks the array: 0 skews, 1 right borders, and any other value strokes.
 * The two private helpers and the inline default branch each do the same unbox, cast and set steps
 * for their own element type.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupSkewSetter implements BiConsumer
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupSkewSetter(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	private final void storeSkew(final Object position, final Object element)
	{
		// A wrongly typed element fails its cast before setSkewArray runs, so target is not
		// touched.
		final int  index  = ((Integer)position);
		final CTSkew value = ((CTSkew)element);
		this.target.setSkewArray(index, value);
	}

	private final void storeBorderright(final Object position, final Object element)
	{
		final int        index  = ((Integer)position);
		final CTBorder value = ((CTBorder)element);
		this.target.setBorderrightArray(index, value);
	}

	@Override
	public final void accept(final Object position, final Object element)
	{
		switch(this.mode)
		{
			case 0:  this.storeSkew       (position, element); break;
			case 1:  this.storeBorderright(position, element); break;
			default:
				final int      index  = ((Integer)position);
				final CTStroke value = ((CTStroke)element);
				this.target.setStrokeArray(index, value);
				break;
		}
	}
}
