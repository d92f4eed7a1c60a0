/*
 * Maps an Integer index to a child of a run track change: even modes insert a new element at that
 * index and return it, while odd modes and the default read the existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeFunction2 implements Function {
	public final int mode;
	public final CTRunTrackChangeImpl target;

	public RunTrackChangeFunction2(CTRunTrackChangeImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		// Modes 0, 2, 4 and 6 insert an OMath paragraph, R, SSubSup and EqArr; 1, 3 and 5 read
		// MoveFrom, OMath and MoveToRangeStart; 7 or any other value reads a custom XML insertion
		// range end.
		switch(mode) {
			case 0:
				return target.insertNewOMathPara((Integer) arg);
			case 1:
				return target.getMoveFromArray(((Integer) arg).intValue());
			case 2:
				return target.insertNewR((Integer) arg);
			case 3:
				return target.getOMathArray(((Integer) arg).intValue());
			case 4:
				return target.insertNewSSubSup((Integer) arg);
			case 5:
				return target.getMoveToRangeStartArray(((Integer) arg).intValue());
			case 6:
				return target.insertNewEqArr((Integer) arg);
			default:
				return target.getCustomXmlInsRangeEndArray(((Integer) arg).intValue());
		}
	}
}
