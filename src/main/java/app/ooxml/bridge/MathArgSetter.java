/*
 * Replaces the element at an Integer position in one of four child lists of a CTOMathArgImpl,
 * chosen by a fixed selector.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

public final class MathArgSetter implements BiConsumer {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgSetter(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final void accept(Object position, Object value) {
		// These four lists are the same ones MathArgChildFunction reads at its cases 0, 2, 4 and
		// default. The value is cast to the list's element type, and a wrong type throws
		// ClassCastException before anything is written.
		switch (index) {
		case 0:
			target.setMoveToRangeEndArray(((Integer)position).intValue(), (CTMarkupRange)value);
			break;
		case 1:
			target.setCustomXmlDelRangeStartArray(((Integer)position).intValue(), (CTTrackChange)value);
			break;
		case 2:
			target.setCustomXmlInsRangeStartArray(((Integer)position).intValue(), (CTTrackChange)value);
			break;
		// Any selector other than 0 to 2 writes the Sdt list.
		default:
			target.setSdtArray(((Integer)position).intValue(), (CTSdtRun)value);
			break;
		}
	}

}
