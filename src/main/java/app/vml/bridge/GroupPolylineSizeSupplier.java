/*
 * Reports the size of one of a VML group's child arrays as a raw Supplier: mode 0 counts
 * polylines, mode 1 ovals and any other mode diagrams, with the int count returned boxed as an
 * Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupPolylineSizeSupplier implements Supplier
{
	public final int mode;
	public final CTGroupImpl target;

	public GroupPolylineSizeSupplier(final CTGroupImpl target, final int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object get()
	{
		switch(this.mode)
		{
			case 0:  return this.target.sizeOfPolylineArray();
			case 1:  return this.target.sizeOfOvalArray();
			default: return this.target.sizeOfDiagramArray();
		}
	}
}
