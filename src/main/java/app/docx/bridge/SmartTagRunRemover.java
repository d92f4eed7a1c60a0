/*
 * Removes the element at an index from one child list of a smart tag run, with the list chosen by
 * the construction mode.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunRemover implements Consumer {
	public final int mode;
	public final CTSmartTagRunImpl target;

	public SmartTagRunRemover(CTSmartTagRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object arg) {
		// Mode 0 removes a custom XML move-to range start, 1 a custom XML move-from range end, and
		// any other value a permission start.
		switch(mode) {
			case 0:
				target.removeCustomXmlMoveToRangeStart((Integer) arg);
				break;
			case 1:
				target.removeCustomXmlMoveFromRangeEnd((Integer) arg);
				break;
			default:
				target.removePermStart((Integer) arg);
				break;
		}
	}
}
