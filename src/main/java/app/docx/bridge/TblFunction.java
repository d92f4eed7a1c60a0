/*
 * Maps an Integer index to a child of a Tbl element, reading for modes 0, 2 and the default and
 * inserting a new element for 1 and 3.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblFunction implements Function {
	public final int mode;
	public final CTTblImpl target;

	public TblFunction(CTTblImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 reads a custom XML move-from range start, 1 inserts a move-to range end, 2 reads
		// a move-from, 3 inserts an OMath paragraph, and other values read a custom XML deletion
		// range start.
		switch(mode) {
			case 0:
				return target.getCustomXmlMoveFromRangeStartArray(((Integer) arg).intValue());
			case 1:
				return target.insertNewMoveToRangeEnd((Integer) arg);
			case 2:
				return target.getMoveFromArray(((Integer) arg).intValue());
			case 3:
				return target.insertNewOMathPara((Integer) arg);
			default:
				return target.getCustomXmlDelRangeStartArray(((Integer) arg).intValue());
		}
	}
}
