/*
 * Removes the element at a given index from one child list of a custom XML run, with the list
 * picked by the construction mode.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunRemover3 implements Consumer {
	public final int mode;
	public final CTCustomXmlRunImpl target;

	public CustomXmlRunRemover3(CTCustomXmlRunImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object arg) {
		// Mode 0 removes a custom XML deletion range start, 1 a move-to, and anything else an sdt
		// element; the Integer argument unboxes to the index.
		switch(mode) {
			case 0:
				target.removeCustomXmlDelRangeStart((Integer) arg);
				break;
			case 1:
				target.removeMoveTo((Integer) arg);
				break;
			default:
				target.removeSdt((Integer) arg);
				break;
		}
	}
}
