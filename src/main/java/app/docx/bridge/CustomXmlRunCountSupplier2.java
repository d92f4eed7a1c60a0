/*
 * Counts one child list of a custom XML run for Supplier callers, choosing the list by the mode
 * fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunCountSupplier2 implements Supplier {
	public final int mode;
	public final CTCustomXmlRunImpl target;

	public CustomXmlRunCountSupplier2(CTCustomXmlRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts move-to range ends; any other mode counts permission ends, and the count
		// is returned boxed.
		switch(mode) {
			case 0:
				retval = target.sizeOfMoveToRangeEndArray();
				break;
			default:
				retval = target.sizeOfPermEndArray();
				break;
		}
		return retval;
	}
}
