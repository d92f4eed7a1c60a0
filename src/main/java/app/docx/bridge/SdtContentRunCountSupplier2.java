/*
 * Counts one child list of run-level sdt content for Supplier callers, with the list selected by
 * the construction mode.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunCountSupplier2 implements Supplier {
	public final int mode;
	public final CTSdtContentRunImpl target;

	public SdtContentRunCountSupplier2(CTSdtContentRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts sdt elements, 1 permission starts, and 2 or any other value deletions; the
		// int result is returned boxed.
		switch(mode) {
			case 0:
				retval = target.sizeOfSdtArray();
				break;
			case 1:
				retval = target.sizeOfPermStartArray();
				break;
			default:
				retval = target.sizeOfDelArray();
				break;
		}
		return retval;
	}
}
