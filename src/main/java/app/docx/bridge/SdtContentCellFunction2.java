/*
 * Maps an Integer index to a child of cell-level sdt content, inserting new elements for modes 0,
 * 2 and the default and reading existing ones for 1 and 3.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellFunction2 implements Function {
	public final int mode;
	public final CTSdtContentCellImpl target;

	public SdtContentCellFunction2(CTSdtContentCellImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 inserts a custom XML move-from range start, 1 reads a bookmark start, 2 inserts a
		// deletion, 3 reads an insertion, and anything else inserts a custom XML move-from range
		// end.
		switch(mode) {
			case 0:
				return target.insertNewCustomXmlMoveFromRangeStart((Integer) arg);
			case 1:
				return target.getBookmarkStartArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewDel((Integer) arg);
			case 3:
				return target.getInsArray(((Integer) arg).intValue());
			default:
				return target.insertNewCustomXmlMoveFromRangeEnd((Integer) arg);
		}
	}
}
