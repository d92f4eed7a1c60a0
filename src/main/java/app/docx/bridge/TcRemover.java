/*
 * Removes the element at an Integer index from a Tc element's deletion list when the construction
 * mode is 0, and from its sdt list for any other mode.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcRemover implements Consumer {
	public final int mode;
	public final CTTcImpl target;

	public TcRemover(CTTcImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object arg) {
		switch(mode) {
			case 0:
				target.removeDel((Integer) arg);
				break;
			default:
				target.removeSdt((Integer) arg);
				break;
		}
	}
}
