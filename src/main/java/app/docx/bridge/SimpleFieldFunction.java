/*
 * Maps an Integer index to a child of a simple field, reading an existing element for modes 0, 2
 * and the default and inserting a new one for 1 and 3.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldFunction implements Function {
	public final int mode;
	public final CTSimpleFieldImpl target;

	public SimpleFieldFunction(CTSimpleFieldImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Mode 0 reads a custom XML move-to range start, 1 inserts an sdt element, 2 reads a
		// comment range end, 3 inserts a custom XML move-from range end, and anything else reads a
		// permission start.
		switch(mode) {
			case 0:
				return target.getCustomXmlMoveToRangeStartArray(((Integer) arg).intValue());
			case 1:
				return target.insertNewSdt((Integer) arg);
			case 2:
				return target.getCommentRangeEndArray(((Integer) arg).intValue());
			case 3:
				return target.insertNewCustomXmlMoveFromRangeEnd((Integer) arg);
			default:
				return target.getPermStartArray(((Integer) arg).intValue());
		}
	}
}
