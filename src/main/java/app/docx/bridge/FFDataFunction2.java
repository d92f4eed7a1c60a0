/*
 * Maps an Integer index to a form field data child, either inserting a new tab index there (mode
 * 0) or reading a help text element (any other mode).
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FFDataFunction2 implements Function {
	public final int mode;
	public final CTFFDataImpl target;

	public FFDataFunction2(CTFFDataImpl t, int m) {
		mode = m;
		target = t;
	}

	@Override
	public final Object apply(Object arg) {
		switch(mode) {
			case 0:
				return target.insertNewTabIndex((Integer) arg);
			default:
				return target.getHelpTextArray(((Integer) arg).intValue());
		}
	}
}
