/*
 * Maps an Integer index to a child of block sdt content, inserting for modes 0, 2 and the default
 * and reading for modes 1 and 3.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockFunction implements Function {
	public final int mode;
	public final CTSdtContentBlockImpl target;

	public SdtContentBlockFunction(CTSdtContentBlockImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 inserts a custom XML move-from range start, 1 reads a move-to range end, 2
		// inserts a comment range start, 3 reads a deletion, and anything else, such as 4 or -1,
		// inserts a comment range end.
		switch(mode) {
			case 0:
				return target.insertNewCustomXmlMoveFromRangeStart((Integer) arg);
			case 1:
				return target.getMoveToRangeEndArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewCommentRangeStart((Integer) arg);
			case 3:
				return target.getDelArray(((Integer) arg).intValue());
			default:
				return target.insertNewCommentRangeEnd((Integer) arg);
		}
	}
}
