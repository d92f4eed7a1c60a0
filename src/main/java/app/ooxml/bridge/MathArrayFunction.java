package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * Maps a fixed index to one indexed accessor of the target. Even cases insert a new element at the
 * given position, and odd cases read one. Inserts 0, 2, 4 and 6 hit the lists that
 * MathCountSupplier and MathRemover address as 0 to 3.
 */
public final class MathArrayFunction implements Function {

	public final int index;
	public final CTOMathImpl target;

	public MathArrayFunction(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object input1) {
		// Any index outside 0 to 6 reads a smart tag.
		switch (index) {
		case 0:
			return target.insertNewR(((Integer)input1).intValue());
		case 1:
			return target.getBorderBoxArray(((Integer)input1).intValue());
		case 2:
			return target.insertNewProofErr(((Integer)input1).intValue());
		case 3:
			return target.getFuncArray(((Integer)input1).intValue());
		case 4:
			return target.insertNewPermStart(((Integer)input1).intValue());
		case 5:
			return target.getDArray(((Integer)input1).intValue());
		case 6:
			return target.insertNewCustomXmlInsRangeEnd(((Integer)input1).intValue());
		default:
			return target.getSmartTagArray(((Integer)input1).intValue());
		}
	}

}
