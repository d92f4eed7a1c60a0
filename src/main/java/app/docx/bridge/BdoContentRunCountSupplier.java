/*
 * Counts one child list of a bdo content run for Supplier callers; the mode fixed at construction
 * picks which list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunCountSupplier implements Supplier {
	public final int mode;
	public final CTBdoContentRunImpl target;

	public BdoContentRunCountSupplier(CTBdoContentRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts smart tags, 1 custom XML deletion range ends, and any other value custom
		// XML move-to range starts; the int count is returned boxed as an Integer.
		switch(mode) {
			case 0:
				retval = target.sizeOfSmartTagArray();
				break;
			case 1:
				retval = target.sizeOfCustomXmlDelRangeEndArray();
				break;
			default:
				retval = target.sizeOfCustomXmlMoveToRangeStartArray();
				break;
		}
		return retval;
	}
}
