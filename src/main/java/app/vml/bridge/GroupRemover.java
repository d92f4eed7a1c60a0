/*
 * Removes the child at a given Integer index from a VML group, with the kind of child fixed by
 * mode: 0 removes wraps, 1 top borders, and every other mode nested groups.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupRemover implements Consumer
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupRemover(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object value)
	{
		switch(this.mode)
		{
			case 0:  this.target.removeWrap     ((Integer)value); break;
			case 1:  this.target.removeBordertop((Integer)value); break;
			default: this.target.removeGroup    ((Integer)value); break;
		}
	}
}
