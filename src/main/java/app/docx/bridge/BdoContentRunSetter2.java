/*
 * Replaces the element at a given index in one child list of a bdo content run, taking the index
 * and the new element as untyped BiConsumer arguments.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunSetter2 implements BiConsumer {
	public final int mode;
	public final CTBdoContentRunImpl target;

	public BdoContentRunSetter2(CTBdoContentRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object index, Object value) {
		// Mode 0 stores an OMath and any other mode a move-from run change; index must be an
		// Integer and value of the matching type, or the cast throws ClassCastException.
		switch(mode) {
			case 0:
				target.setOMathArray(((Integer) index).intValue(), (CTOMath) value);
				break;
			default:
				target.setMoveFromArray(((Integer) index).intValue(), (CTRunTrackChange) value);
				break;
		}
	}
}
