package app.vml.bridge;

import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.office.CTLock;

/**
 * Replaces the element at an index of target. Mode 0 stores input2 as a lock entry, and every
 * other mode stores it as a path.
 */
public final class OvalPathSetter implements BiConsumer
{
	public final int mode;
	public final CTOvalImpl target;

	public OvalPathSetter(final CTOvalImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object index, final Object value)
	{
		switch(this.mode)
		{
			// The casts are evaluated before the call. A wrongly typed value throws a
			// ClassCastException and target is left unchanged.
			case 0:  this.target.setLockArray(((Integer)index).intValue(), ((CTLock)value)); break;
			default: this.target.setPathArray(((Integer)index).intValue(), ((CTPath)value)); break;
		}
	}
}
