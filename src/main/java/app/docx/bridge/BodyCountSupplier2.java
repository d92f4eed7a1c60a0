/*
 * Counts one child list of a document body for Supplier callers, with the list chosen by the mode
 * fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyCountSupplier2 implements Supplier {
	public final int mode;
	public final CTBodyImpl target;

	public BodyCountSupplier2(CTBodyImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts permission ends; every other mode counts custom XML elements.
		switch(mode) {
			case 0:
				retval = target.sizeOfPermEndArray();
				break;
			default:
				retval = target.sizeOfCustomXmlArray();
				break;
		}
		return retval;
	}
}
