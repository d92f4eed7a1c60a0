/*
 * Removes the element at an index from one child list of a simple field, with the list picked by
 * the construction mode.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldRemover2 implements Consumer {
	public final int mode;
	public final CTSimpleFieldImpl target;

	public SimpleFieldRemover2(CTSimpleFieldImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object arg) {
		// Mode 0 removes a move-to, 1 a custom XML deletion range start, and 2 or any other value
		// a comment range start.
		switch(mode) {
			case 0:
				target.removeMoveTo((Integer) arg);
				break;
			case 1:
				target.removeCustomXmlDelRangeStart((Integer) arg);
				break;
			default:
				target.removeCommentRangeStart((Integer) arg);
				break;
		}
	}
}
