/*
 * Maps an Integer index to a child of run-level sdt content: even modes insert a new element there
 * and return it, while odd modes and the default read the existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunFunction2 implements Function {
	public final int mode;
	public final CTSdtContentRunImpl target;

	public SdtContentRunFunction2(CTSdtContentRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 inserts a move-from range start, 1 reads a move-to, 2 inserts a move-to range
		// start, 3 reads a custom XML insertion range end, 4 inserts a Dir, and other values read
		// a custom XML deletion range end.
		switch(mode) {
			case 0:
				return target.insertNewMoveFromRangeStart((Integer) arg);
			case 1:
				return target.getMoveToArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewMoveToRangeStart((Integer) arg);
			case 3:
				return target.getCustomXmlInsRangeEndArray(((Integer) arg).intValue());
			case 4:
				return target.insertNewDir((Integer) arg);
			default:
				return target.getCustomXmlDelRangeEndArray(((Integer) arg).intValue());
		}
	}
}
