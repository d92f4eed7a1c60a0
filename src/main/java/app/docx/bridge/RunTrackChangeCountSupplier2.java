/*
 * Counts one child list of a run track change for Supplier callers, with the mode fixed at
 * construction choosing which list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeCountSupplier2 implements Supplier {
	public final int mode;
	public final CTRunTrackChangeImpl target;

	public RunTrackChangeCountSupplier2(CTRunTrackChangeImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts F elements, 1 Phant elements, 2 custom XML move-from range starts, and 3
		// or any other value M elements; the int is returned boxed.
		switch(mode) {
			case 0:
				retval = target.sizeOfFArray();
				break;
			case 1:
				retval = target.sizeOfPhantArray();
				break;
			case 2:
				retval = target.sizeOfCustomXmlMoveFromRangeStartArray();
				break;
			default:
				retval = target.sizeOfMArray();
				break;
		}
		return retval;
	}
}
