/*
 * Maps an Integer index to a child of an FtnEdn element, either inserting a new element at that
 * position or reading the existing one, depending on the construction mode.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnFunction implements Function {
	public final int mode;
	public final CTFtnEdnImpl target;

	public FtnEdnFunction(CTFtnEdnImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Modes 0 and 2 insert a move-to range end or an insertion; 1 reads a move-from range
		// start; 3 or any other value reads an sdt element.
		switch(mode) {
			case 0:
				return target.insertNewMoveToRangeEnd((Integer) arg);
			case 1:
				return target.getMoveFromRangeStartArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewIns((Integer) arg);
			default:
				return target.getSdtArray(((Integer) arg).intValue());
		}
	}
}
