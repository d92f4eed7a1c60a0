/*
 * Replaces the element at an Integer position in one of four child lists of a CTOMathArgImpl,
 * picked by a selector fixed at construction. The value is cast to the type that list holds, so a
 * mismatched value fails with ClassCastException.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTD;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTEqArr;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;

public final class MathArgPairSetter implements BiConsumer {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgPairSetter(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	/**
	 * Handles the default case. Inside this method, index is the position argument and hides the
	 * selector field of the same name.
	 */
	private final void setEqArrayItem(Object index, Object element) {
		int i = ((Integer)index).intValue();
		CTEqArr value = (CTEqArr)element;
		
		target.setEqArrArray(i, value);
	}

	@Override
	public final void accept(Object position, Object value) {
		// Selectors 0 to 2 write the Del, D and FldSimple lists; every other value falls through
		// to the EqArr helper.
		switch (index) {
		case 0:
			target.setDelArray(((Integer)position).intValue(), (CTRunTrackChange)value);
			break;
		case 1:
			target.setDArray(((Integer)position).intValue(), (CTD)value);
			break;
		case 2:
			target.setFldSimpleArray(((Integer)position).intValue(), (CTSimpleField)value);
			break;
		default:
			setEqArrayItem(position, value);
			break;
		}
	}

}
