/*
 * Counts one child list of a dir content run for Supplier callers, with the construction mode
 * choosing the list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunCountSupplier implements Supplier {
	public final int mode;
	public final CTDirContentRunImpl target;

	public DirContentRunCountSupplier(CTDirContentRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts custom XML elements; any other mode counts custom XML move-from range
		// starts.
		switch(mode) {
			case 0:
				retval = target.sizeOfCustomXmlArray();
				break;
			default:
				retval = target.sizeOfCustomXmlMoveFromRangeStartArray();
				break;
		}
		return retval;
	}
}
