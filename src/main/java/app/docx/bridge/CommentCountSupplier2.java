/*
 * Counts one child list of a comment for Supplier callers, with the mode set at construction
 * choosing which list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentCountSupplier2 implements Supplier {
	public final int mode;
	public final CTCommentImpl target;

	public CommentCountSupplier2(CTCommentImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object get() {
		int retval;
		// Mode 0 counts math paragraphs; any other mode counts custom XML move-to range starts.
		switch(mode) {
			case 0:
				retval = target.sizeOfOMathParaArray();
				break;
			default:
				retval = target.sizeOfCustomXmlMoveToRangeStartArray();
				break;
		}
		return retval;
	}
}
