/*
 * Reads or inserts a child element of a CTOMathImpl at an Integer position; a selector fixed at
 * construction picks the accessor.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class MathArrayFunction implements Function {

	public final int index;
	public final CTOMathImpl target;

	public MathArrayFunction(CTOMathImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases insert and odd cases read. Cases 0, 2, 4 and 6 insert into the R, ProofErr,
		// PermStart and CustomXmlInsRangeEnd lists, which MathCountSupplier and MathRemover
		// address with selectors 0 to 3.
		switch (index) {
		case 0:
			return target.insertNewR(((Integer)position).intValue());
		case 1:
			return target.getBorderBoxArray(((Integer)position).intValue());
		case 2:
			return target.insertNewProofErr(((Integer)position).intValue());
		case 3:
			return target.getFuncArray(((Integer)position).intValue());
		case 4:
			return target.insertNewPermStart(((Integer)position).intValue());
		case 5:
			return target.getDArray(((Integer)position).intValue());
		case 6:
			return target.insertNewCustomXmlInsRangeEnd(((Integer)position).intValue());
		// Covers index 7 and any value outside 0 to 6.
		default:
			return target.getSmartTagArray(((Integer)position).intValue());
		}
	}

}
