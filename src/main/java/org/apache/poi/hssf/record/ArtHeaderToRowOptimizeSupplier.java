/*
 * Packages a single read of one record value as a lazy Supplier. The constructor stores a record
 * and a case number, and each get() call casts the stored record to the type that case expects. It
 * then returns the result of one getter, or one static helper, on that record. Nothing is cached,
 * so every call reads the record's current state, and primitive results are autoboxed to Object.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

public final class ArtHeaderToRowOptimizeSupplier implements Supplier {
	/**
	 * Case selector: values 0 to 28 pick a named case, and any other value, negatives included,
	 * reaches the default branch that reads a RowRecord.
	 */
	public final int a;
	public final GenericRecord b;
	public ArtHeaderToRowOptimizeSupplier(GenericRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		// The case number and the record's class must agree, or the cast throws
		// ClassCastException. For example, a = 4 with a RowRecord fails, while a = 29 with a
		// RowRecord returns its optimize value.
		switch (a) {
			case 0:  return DrawingSelectionRecord.OfficeArtRecordHeader.c((DrawingSelectionRecord.OfficeArtRecordHeader)b);
			case 1:  return ((ExternSheetRecord.RefSubRecord)b).getLastSheetIndex();
			case 2:  return PaletteRecord.PColor.a((PaletteRecord.PColor)b);
			case 3:  return ((ArrayRecord)b).getRange();
			case 4:  return ((BlankRecord)b).getRow();
			case 5:  return BoundSheetRecord.a((BoundSheetRecord)b);
			case 6:  return ((CFRule12Record)b).getMultiStateFormatting();
			case 7:  return ((CFRuleBase)b).getOptions();
			case 8:  return ((CalcCountRecord)b).getIterations();
			case 9:  return ((ColumnInfoRecord)b).getCollapsed();
			case 10:  return ((DConRefRecord)b).getLastRow();
			case 11:  return DVRecord.a((DVRecord)b);
			case 12:  return ((DimensionsRecord)b).getFirstRow();
			case 13:  return ((ExtSSTRecord)b).getDataSize();
			case 14:  return FeatRecord.e((FeatRecord)b);
			case 15:  return ((FnGroupCountRecord)b).getCount();
			case 16:  return FormulaRecord.a((FormulaRecord)b);
			case 17:  return ((GridsetRecord)b).getGridset();
			case 18:  return HyperlinkRecord.a((HyperlinkRecord)b);
			case 19:  return ((IterationRecord)b).getIteration();
			case 20:  return LbsDataSubRecord.i((LbsDataSubRecord)b);
			case 21:  return ((MMSRecord)b).getAddMenuCount();
			case 22: return MulRKRecord.a((MulRKRecord)b);
			case 23: return ((NameRecord)b).getOptionFlag();
			case 24: return ((NoteRecord)b).getAuthor();
			case 25: return ((OldCellRecord)b).getXFIndex();
			case 26: return ((PageBreakRecord)b).getNumBreaks();
			case 27: return ((PrintSetupRecord)b).getScale();
			case 28: return RKRecord.a((RKRecord)b);
			default: return ((RowRecord)b).getOptimize();
		}
	}
}
