/*
 * Defers a read from a GenericRecord until get is called. The selector stored at construction
 * picks one of thirty branches. Each branch casts the record to a specific class and returns one
 * of its values, either from an instance getter or from a static method of that class.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

public final class GenericRecordGetter implements Supplier { public final int selector; public final GenericRecord target; 
	/**
	 * Same argument order as GenericPropertyGetter, record then selector, but the selector indexes
	 * a different table, so the same number reads a different property here.
	 */
	public GenericRecordGetter(GenericRecord _t, int _s) {this.selector = _s;this.target = _t;}
	/**
	 * Selector 6 accepts any subtype of CellRecord and selector 5 any subtype of CFRuleBase, while
	 * most other cases name one class; a mismatch throws ClassCastException.
	 */
	@Override
	public final Object get() {int s = selector; GenericRecord o = target;switch (s) {
case 0: return MulRKRecord.RkRec.b((org.apache.poi.hssf.record.MulRKRecord.RkRec) o);
case 1: return ArrayRecord.c((org.apache.poi.hssf.record.ArrayRecord) o);
case 2: return ((BlankRecord)o).getXFIndex();
case 3: return ((BoundSheetRecord)o).getSheetname();
case 4: return ((CFRule12Record)o).getFutureHeader();
case 5: return ((CFRuleBase)o).getFontFormatting();
case 6: return ((org.apache.poi.hssf.record.CellRecord) o).getRow();
case 7: return ((CommonObjectDataSubRecord) o).getObjectId();
case 8: return ((DConRefRecord)o).getLastColumn();
case 9: return ((org.apache.poi.hssf.record.DVRecord) o).getErrorTitle();
case 10: return ((org.apache.poi.hssf.record.DimensionsRecord)o).getFirstCol();
case 11: return EmbeddedObjectRefSubRecord.g((org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord) o);
case 12: return ((ExtSSTRecord.InfoSubRecord) o).getStreamPos();
case 13: return ((org.apache.poi.hssf.record.ExternalNameRecord) o).getIx();
case 14: return FeatRecord.b( (org.apache.poi.hssf.record.FeatRecord) o);
case 15: return ((org.apache.poi.hssf.record.FontRecord) o).getAttributes();
case 16: return ((FormulaRecord)o).isAlwaysCalc();
case 17: return ((GutsRecord)o).getLeftRowGutter();
case 18: return ((HyperlinkRecord)o).getTargetFrame();
case 19: return ((LabelRecord)o).getColumn();
case 20: return LbsDataSubRecord.b((org.apache.poi.hssf.record.LbsDataSubRecord) o);
case 21: return ((MergeCellsRecord) o).getNumAreas();
case 22: return NameRecord.a((NameRecord)o);
case 23: return NumberRecord.a((NumberRecord)o);
case 24: return ((OldFormulaRecord)o).getOptions();
case 25: return ((PaneRecord)o).getY();
case 26: return ((PrintSetupRecord)o).getFitWidth();
case 27: return RecalcIdRecord.a((RecalcIdRecord)o);
case 28: return ((RowRecord)o).getOptionFlags();
// Selectors outside 0 to 28 all expect a StyleRecord.
default: return StyleRecord.a((StyleRecord)o);
}}}
