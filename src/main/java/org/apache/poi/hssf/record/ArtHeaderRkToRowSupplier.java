/*
 * Holds a record and a selector, both set once in the constructor, and reads one value from the
 * record each time get() is called. Nothing is cached, so the value reflects the record as it is
 * at that call. The result comes back as a plain Object, and the caller must cast it to the type
 * the chosen selector produces.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

/**
 * Defers one getter on b until get() runs. Each selector from 0 to 28 names the type b must have;
 * any other value treats b as a RowRecord.
 */
public final class ArtHeaderRkToRowSupplier implements Supplier {
	/**
	 * The same number picks a different read in the sibling suppliers; selector 0 here calls
	 * OfficeArtRecordHeader.a, where ArtHeaderToRowOptimizeSupplier calls c.
	 */
	public final int a;
	/**
	 * Stored as given; the constructor does not check it against the selector or for null.
	 */
	public final GenericRecord b;
	public ArtHeaderRkToRowSupplier(GenericRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		// The cast runs only inside get, so a mismatch is found late; for example selector 3 with
		// a record that is not a BlankRecord throws ClassCastException here, not at construction.
		switch (a) {
			case 0: return DrawingSelectionRecord.OfficeArtRecordHeader.a((DrawingSelectionRecord.OfficeArtRecordHeader)b);
			case 1: return MulRKRecord.RkRec.a((MulRKRecord.RkRec)b);
			case 2: return ArrayRecord.a((ArrayRecord)b);
			case 3: return ((BlankRecord)b).getColumn();
			case 4: return BoundSheetRecord.c((BoundSheetRecord)b);
			case 5: return ((CFRule12Record)b).getColorGradientFormatting();
			case 6: return CFRuleBase.a((CFRuleBase)b);
			case 7: return ((CalcModeRecord)b).getCalcMode();
			case 8: return ((CommonObjectDataSubRecord)b).getObjectType();
			case 9: return ((DConRefRecord)b).getFirstColumn();
			case 10: return ((DVRecord)b).getPromptTitle();
			case 11: return ((DimensionsRecord)b).getLastRow();
			case 12: return ((ExtSSTRecord)b).getInfoSubRecords();
			case 13: return ExternalNameRecord.b((ExternalNameRecord)b);
			case 14: return ((FeatRecord)b).getIsf_sharedFeatureType();
			case 15: return ((FontRecord)b).getFontHeight();
			case 16: return ((FormulaRecord)b).getOptions();
			case 17: return GroupMarkerSubRecord.a((GroupMarkerSubRecord)b);
			case 18: return ((HyperlinkRecord)b).getLabel();
			case 19: return ((LabelRecord)b).getRow();
			case 20: return ((LbsDataSubRecord)b).getNumberOfItems();
			case 21: return ((MMSRecord)b).getDelMenuCount();
			case 22: return ((NameRecord)b).getKeyboardShortcut();
			case 23: return NoteStructureSubRecord.a((NoteStructureSubRecord)b);
			case 24: return OldFormulaRecord.a((OldFormulaRecord) b);
			case 25: return PageBreakRecord.a((PageBreakRecord)b);
			case 26: return ((PaneRecord)b).getX();
			case 27: return ((PrintSetupRecord)b).getPageStart();
			case 28: return ((RKRecord)b).getRKNumber();
			// Reached by any selector outside 0 to 28, such as 29 or -1.
			default: return RowRecord.a((RowRecord)b);
		}
	}
}
