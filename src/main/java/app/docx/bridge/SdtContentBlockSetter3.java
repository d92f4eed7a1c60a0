/*
 * Replaces the element at an index in one of three child lists of block sdt content, receiving the
 * index and value untyped through BiConsumer.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockSetter3 implements BiConsumer {
	public final int mode;
	public final CTSdtContentBlockImpl target;

	public SdtContentBlockSetter3(CTSdtContentBlockImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object index, Object value) {
		// Mode 0 stores a move-from range start and needs a CTMoveBookmark; 1 (bookmark end) and
		// any other mode (move-from range end) need a CTMarkupRange; a mismatched value throws
		// ClassCastException.
		switch(mode) {
			case 0:
				target.setMoveFromRangeStartArray(((Integer) index).intValue(), (CTMoveBookmark) value);
				break;
			case 1:
				target.setBookmarkEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
				break;
			default:
				target.setMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
				break;
		}
	}
}
