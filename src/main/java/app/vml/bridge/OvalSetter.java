/*
 * Replaces the element at an Integer index in a VML oval, setting a signature line for mode 0 and
 * a textbox for any other mode.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.office.CTSignatureLine;

public final class OvalSetter implements BiConsumer
{
	public final int mode;
	public final CTOvalImpl target;

	public OvalSetter(final CTOvalImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void accept(final Object index, final Object value)
	{
		switch(this.mode)
		{
			// A null index throws NullPointerException from intValue() before the setter runs.
			case 0:  this.target.setSignaturelineArray(((Integer)index).intValue(), ((CTSignatureLine)value)); break;
			default: this.target.setTextboxArray      (((Integer)index).intValue(), ((CTTextbox)value)); break;
		}
	}
}
