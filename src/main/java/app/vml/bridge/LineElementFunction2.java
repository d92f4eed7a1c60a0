/*
 * Maps an integer position to a child of one VML line. Selectors 0 and 2 insert a new path or wrap
 * element there and return it, shifting later siblings. Selector 1 and the default only return the
 * existing textpath or extrusion.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineElementFunction2 implements Function {
	public final int selector;
	public final CTLineImpl line;
	public LineElementFunction2(CTLineImpl  line,int  selector) {
		this.selector = selector;
		this.line = line;
	}

	@Override
	public final Object apply(Object internal) {
		switch(this.selector) {
			case 0:
				return line.insertNewPath((Integer)internal);
			case 1:
				return line.getTextpathArray((Integer)internal);
			case 2:
				return line.insertNewWrap((Integer)internal);
			default:
				return line.getExtrusionArray((Integer)internal);
		}
	}
}
