/*
 * Replaces the element at an index in a comment's paragraph list or permission-start list,
 * receiving the index and value untyped through BiConsumer.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentSetter implements BiConsumer {
	public final int mode;
	public final CTCommentImpl target;

	public CommentSetter(CTCommentImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object index, Object value) {
		// Mode 0 writes a paragraph and any other mode a permission start; a value of the wrong
		// type throws ClassCastException before the target is touched.
		switch(mode) {
			case 0:
				target.setPArray(((Integer) index).intValue(), (CTP) value);
				break;
			default:
				target.setPermStartArray(((Integer) index).intValue(), (CTPermStart) value);
				break;
		}
	}
}
