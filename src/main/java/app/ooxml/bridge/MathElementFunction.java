package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * Maps a fixed index to one indexed accessor of the target. Even cases read an element, and odd
 * cases insert a new one at the position.
 */
public final class MathElementFunction implements Function {

	public final int index;
	public final CTOMathImpl target;

	public MathElementFunction(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object input1) {
		// Any index outside 0 to 6 inserts a smart tag.
		switch (index) {
		case 0:
			return target.getCustomXmlMoveFromRangeEndArray(((Integer)input1).intValue());
		case 1:
			return target.insertNewBorderBox(((Integer)input1).intValue());
		case 2:
			return target.getOMathParaArray(((Integer)input1).intValue());
		case 3:
			return target.insertNewFunc(((Integer)input1).intValue());
		case 4:
			return target.getMoveFromArray(((Integer)input1).intValue());
		case 5:
			return target.insertNewD(((Integer)input1).intValue());
		case 6:
			return target.getCustomXmlDelRangeStartArray(((Integer)input1).intValue());
		default:
			return target.insertNewSmartTag(((Integer)input1).intValue());
		}
	}

}
