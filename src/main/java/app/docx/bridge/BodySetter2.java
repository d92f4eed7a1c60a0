/*
 * Replaces the element at a given index in one child list of a document body, taking the index and
 * value as untyped BiConsumer arguments.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodySetter2 implements BiConsumer {
	public final int mode;
	public final CTBodyImpl target;

	public BodySetter2(CTBodyImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object index, Object value) {
		// Mode 0 stores a deletion run change and any other mode a permission start; a null index
		// fails on unboxing with NullPointerException.
		switch(mode) {
			case 0:
				target.setDelArray(((Integer) index).intValue(), (CTRunTrackChange) value);
				break;
			default:
				target.setPermStartArray(((Integer) index).intValue(), (CTPermStart) value);
				break;
		}
	}
}
