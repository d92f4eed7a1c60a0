/*
 * Removes the element at an Integer index from a Tbl element's sdt list when the construction mode
 * is 0, and from its deletion list for any other mode.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblRemover implements Consumer {
	public final int mode;
	public final CTTblImpl target;

	public TblRemover(CTTblImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final void accept(Object arg) {
		switch(mode) {
			case 0:
				target.removeSdt((Integer) arg);
				break;
			default:
				target.removeDel((Integer) arg);
				break;
		}
	}
}
