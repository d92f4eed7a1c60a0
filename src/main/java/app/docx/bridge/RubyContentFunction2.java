/*
 * Maps an Integer index to a child of ruby content, inserting a new element for modes 0 and 2 and
 * reading an existing one otherwise.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentFunction2 implements Function {
	public final int mode;
	public final CTRubyContentImpl target;

	public RubyContentFunction2(CTRubyContentImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 inserts a bookmark start, 1 reads a custom XML move-to range end, 2 inserts a
		// move-from range start, and 3 or any other value reads an insertion.
		switch(mode) {
			case 0:
				return target.insertNewBookmarkStart((Integer) arg);
			case 1:
				return target.getCustomXmlMoveToRangeEndArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewMoveFromRangeStart((Integer) arg);
			default:
				return target.getInsArray(((Integer) arg).intValue());
		}
	}
}
