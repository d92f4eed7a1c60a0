/*
 * Supplies how many extrusions a VML shape has for mode 0 and how many callouts for any other
 * mode, with the int count returned autoboxed as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeExtrusionSizeSupplier implements Supplier
{
	public final int mode;
	public final CTShapeImpl target;

	public ShapeExtrusionSizeSupplier(final CTShapeImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfExtrusionArray();
			default: return this.target.sizeOfCalloutArray  ();
		}
	}
}
