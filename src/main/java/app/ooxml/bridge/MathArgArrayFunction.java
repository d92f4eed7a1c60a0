/*
 * Reads or inserts a child element of a CTOMathArgImpl at an Integer position, with the accessor
 * chosen by a selector that is fixed at construction.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgArrayFunction implements Function {

	public final int index;
	public final CTOMathArgImpl target;

	public MathArgArrayFunction(CTOMathArgImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases insert and odd cases read; the inserting cases 0, 2, 4 and 6 reach the Acc,
		// OMathPara, F and Rad lists, the same lists that MathArgCountSupplier and MathArgRemover
		// address with selectors 0 to 3.
		switch (index) {
		case 0:
			return target.insertNewAcc(((Integer)position).intValue());
		case 1:
			return target.getRArray(((Integer)position).intValue());
		case 2:
			return target.insertNewOMathPara(((Integer)position).intValue());
		case 3:
			return target.getSmartTagArray(((Integer)position).intValue());
		case 4:
			return target.insertNewF(((Integer)position).intValue());
		case 5:
			return target.getSPreArray(((Integer)position).intValue());
		case 6:
			return target.insertNewRad(((Integer)position).intValue());
		// Covers index 7 and any value outside 0 to 6.
		default:
			return target.getLimUppArray(((Integer)position).intValue());
		}
	}

}
