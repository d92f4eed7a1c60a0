/*
 * Wraps one value of one record as a Supplier, in the same shape as the row-optimize supplier
 * beside it. A record and a case number are fixed at construction. Each get() casts the record to
 * the type the case names and returns one getter or static-helper result. It reads live state
 * rather than a snapshot.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

public final class ArtHeaderToTabIdSupplier implements Supplier {
	/**
	 * Values 0 to 28 select a named case; anything else, such as 29 or -1, is handled as a
	 * TabIdRecord.
	 */
	public final int a;
	public final GenericRecord b;
	public ArtHeaderToTabIdSupplier(GenericRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		// A mismatched pair, say a = 13 with a RowRecord, throws ClassCastException at the cast
		// rather than returning null.
		switch (a) {
			case 0: return DrawingSelectionRecord.OfficeArtRecordHeader.b((DrawingSelectionRecord.OfficeArtRecordHeader)b);
			case 1: return ((ExternSheetRecord.RefSubRecord)b).getFirstSheetIndex();
			case 2: return PaletteRecord.PColor.c((PaletteRecord.PColor)b);
			case 3: return ((BackupRecord)b).getBackup();
			case 4: return ((BoundSheetRecord)b).getPositionOfBof();
			case 5: return CFRule12Record.f((CFRule12Record)b);
			case 6: return ((CFRuleBase)b).getComparisonOperation();
			case 7: return CRNRecord.d((CRNRecord)b);
			case 8: return ((ColumnInfoRecord)b).getOutlineLevel();
			case 9: return ((DConRefRecord)b).getFirstRow();
			case 10: return ((DVALRecord)b).getDVRecNo();
			case 11: return ((DeltaRecord)b).getMaxChange();
			case 12: return ((FileSharingRecord)b).getUsername();
			case 13: return ((FormatRecord)b).getFormatString();
			case 14: return ((FtPioGrbitSubRecord)b).getFlags();
			case 15: return ((HyperlinkRecord)b).getGuid();
			case 16: return IterationRecord.a((IterationRecord)b);
			case 17: return ((LbsDataSubRecord)b).getFormula();
			case 18: return ((LeftMarginRecord)b).getMargin();
			case 19: return ((MulRKRecord)b).getLastColumn();
			case 20: return ((NameRecord)b).getStatusBarText();
			case 21: return ((NoteRecord)b).getShapeId();
			case 22: return ((OldCellRecord)b).getCellAttrs();
			case 23: return ((OldStringRecord)b).getString();
			case 24: return ((PrintSetupRecord)b).getCopies();
			case 25: return ((ProtectionRev4Record)b).getProtect();
			case 26: return ((RowRecord)b).getHeight();
			case 27:  return SSTRecord.b((SSTRecord)b);
			case 28:  return StringRecord.a((StringRecord)b);
			// Any selector outside 0 to 28 ends here, and it succeeds only when the stored record
			// is a TabIdRecord.
			default:  return TabIdRecord.a((TabIdRecord)b);
		}
	}
}
