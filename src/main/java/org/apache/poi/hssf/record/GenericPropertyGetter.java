/*
 * Reads one property from a record typed only as GenericRecord. The constructor stores the record
 * and a selector. Each get call casts the record to the class that selector expects and calls that
 * class's getter, or a static method on it. Selectors 0 to 28 each name a record class, and every
 * other value falls to the last branch. Nothing is cached, so each get repeats the read.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;
import org.apache.poi.hssf.record.cf.ColorGradientFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DataLabelExtensionRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesIndexRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.UnitsRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FeatSmartTag;
import org.apache.poi.hssf.record.pivottable.DataItemRecord;

public final class GenericPropertyGetter implements Supplier { public final int selector; public final GenericRecord target; 
	/**
	 * The record comes first and the selector second, the reverse of MixedPropertyGetter.
	 */
	public GenericPropertyGetter(GenericRecord _t, int _s) {this.selector = _s;this.target = _t;}
	/**
	 * A selector paired with the wrong record class throws ClassCastException at the cast; for
	 * example selector 5 with a PasswordRecord fails, while selector 1 with the same record
	 * returns its password.
	 */
	@Override
	public final Object get() {int s = selector; GenericRecord o = target;switch(s) {
case 0: return ((OldLabelRecord)o).getStringLength();
case 1: return ((PasswordRecord)o).getPassword();
case 2: return ((PrintSetupRecord)o).getVResolution();
// Cases like this one pass the cast record to a static method of its own class instead of calling
// an instance getter; a null target passes the cast, since casting null always succeeds, and
// reaches that method.
case 3: return RefreshAllRecord.a((RefreshAllRecord)o);
case 4: return ((SCLRecord)o).getNumerator();
case 5: return ((SelectionRecord)o).getActiveCellCol();
case 6: return ((SupBookRecord)o).isExternalReferences();
case 7: return TableStylesRecord.d((TableStylesRecord)o);
case 8: return TextObjectRecord.c((TextObjectRecord)o);
case 9: return ((WindowOneRecord)o).getHorizontalHold();
case 10: return ((WindowTwoRecord)o).getHeaderColor();
case 11: return ((ColorGradientFormatting)o).isClampToCurve();
case 12: return ((DataBarFormatting)o).getThresholdMin();
case 13: return ((IconMultiStateFormatting)o).isIconOnly();
case 14: return ((AreaFormatRecord)o).getPattern();
case 15: return ((AxisOptionsRecord)o).getMajorUnitValue();
case 16: return ((AxisRecord)o).getReserved1();
case 17: return CatLabRecord.c((CatLabRecord)o);
case 18: return ChartEndBlockRecord.d((ChartEndBlockRecord)o);
case 19: return ChartStartBlockRecord.e((ChartStartBlockRecord)o);
case 20: return DataLabelExtensionRecord.a((DataLabelExtensionRecord)o);
case 21: return ((FrameRecord)o).isAutoPosition();
case 22: return ((LinkedDataRecord)o).getLinkType();
case 23: return ((SeriesIndexRecord)o).getIndex();
case 24: return ((SheetPropertiesRecord)o).getEmpty();
case 25: return ((TextRecord)o).getOptions1();
case 26: return ((UnitsRecord)o).getUnits();
case 27: return ExtRst.a((ExtRst)o);
case 28: return FeatSmartTag.a((FeatSmartTag)o);
// Any selector outside 0 to 28, including negatives, expects a DataItemRecord.
default: return DataItemRecord.f((DataItemRecord)o);
}}}
