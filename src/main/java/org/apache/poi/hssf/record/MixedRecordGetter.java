/*
 * Returns one value of a target object, chosen by a selector set in the constructor. Each get
 * casts the target to the class that selector belongs to and calls one getter, or a static method
 * of that class. The targets are mostly sheet, chart and conditional-formatting classes, plus an
 * IntMapper at selector 8. Selectors 0 to 28 are listed explicitly, and everything else reads the
 * text record's color index.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.util.IntMapper;

public final class MixedRecordGetter implements Supplier { public final int selector; public final Object target; 
	/**
	 * The target is held as Object, so a mismatch with the selector shows up only as a
	 * ClassCastException when get runs, not at construction.
	 */
	public MixedRecordGetter(int _s, Object _t) {this.selector = _s;this.target = _t;}
	@Override
	public final Object get() {int s = selector; Object o = target;switch (s) {
case 0: return ((NameRecord)o).getDescriptionText();
case 1: return ((NoteRecord)o).getColumn();
case 2: return ((OldCellRecord)o).getColumn();
// The static-method cases hand the cast record to a method of the record's own class; casting a
// null target succeeds, so null reaches that method.
case 3: return OldSheetRecord.b((OldSheetRecord)o);
case 4: return PaletteRecord.a((PaletteRecord)o);
case 5: return ((PrintHeadersRecord)o).getPrintHeaders();
case 6: return ((ProtectRecord)o).getProtect();
case 7: return ((RowRecord)o).getFirstCol();
case 8: return ((IntMapper)o).getElements();
case 9: return SharedFormulaRecord.a((SharedFormulaRecord)o);
case 10: return ((SupBookRecord)o).getSheetNames();
case 11: return TableStylesRecord.b((TableStylesRecord)o);
case 12: return ((UnknownRecord)o).getSid();
case 13: return ((WindowOneRecord)o).getActiveSheetIndex();
case 14: return ((WriteAccessRecord)o).getUsername();
case 15: return ((BorderFormatting)o).getBorderRight();
case 16: return FontFormatting.a((FontFormatting)o);
case 17: return ((AreaFormatRecord)o).getForecolorIndex();
case 18: return ((AxisOptionsRecord)o).getBaseUnit();
case 19: return ((AxisUsedRecord)o).getNumAxis();
case 20: return CatLabRecord.b((CatLabRecord)o);
case 21: return ChartEndObjectRecord.c((ChartEndObjectRecord)o);
case 22: return ((ChartFormatRecord)o).getHeight();
case 23: return ChartStartBlockRecord.b((ChartStartBlockRecord)o);
case 24: return ((DatRecord)o).isHorizontalBorder();
case 25: return ((FontBasisRecord)o).getXBasis();
case 26: return ((LegendRecord)o).getYSize();
case 27: return ((LinkedDataRecord)o).getIndexNumberFmtRecord();
case 28: return ((SeriesRecord)o).getValuesDataType();
// Any selector outside 0 to 28, including negatives, expects a TextRecord.
default: return ((TextRecord)o).getIndexOfColorValue();
}}}
