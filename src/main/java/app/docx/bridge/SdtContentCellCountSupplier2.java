/*
 * Counts one child list of cell-level sdt content for Supplier callers, with the list selected by
 * the construction mode.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellCountSupplier2 implements Supplier {
	public final int mode;
	public final CTSdtContentCellImpl target;

	public SdtContentCellCountSupplier2(CTSdtContentCellImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts Tc elements; any other mode counts custom XML insertion range ends.
		switch(mode) {
			case 0:
				retval = target.sizeOfTcArray();
				break;
			default:
				retval = target.sizeOfCustomXmlInsRangeEndArray();
				break;
		}
		return retval;
	}
}
