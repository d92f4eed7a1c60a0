/*
 * Returns, on each get, the current number of textbox children (selector 0) or extrusion children
 * (any other selector) of one VML group, boxed as Integer. The count is read anew on every call,
 * never stored.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeSupplier5 implements Supplier {
	public final int selector;
	public final CTGroupImpl group;
	public GroupSizeSupplier5(CTGroupImpl  group,int  selector) {
		this.selector = selector;
		this.group = group;
	}

	@Override
	public final Object get() {
		switch(this.selector) {
			case 0:
				int sizeOfTextboxArray = group.sizeOfTextboxArray();
				return sizeOfTextboxArray;
			default:
				return group.sizeOfExtrusionArray();
		}
	}
}
