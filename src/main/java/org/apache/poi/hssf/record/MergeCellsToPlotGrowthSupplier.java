/*
 * Exposes one value of one spreadsheet, formatting or chart record as a Supplier. The constructor
 * fixes a record and a case number. get() casts the record to the class that case expects and
 * returns the result of a single getter or static helper, with primitives autoboxed. Because the
 * field is typed GenericRecord, only GenericRecord instances can be stored, whatever case is
 * chosen.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.Threshold;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;

public final class MergeCellsToPlotGrowthSupplier implements Supplier {
	/**
	 * Case selector: 0 to 28 name a case, and every other value falls through to the
	 * PlotGrowthRecord branch.
	 */
	public final int a;
	public final GenericRecord b;
	public MergeCellsToPlotGrowthSupplier(GenericRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		// The selector and the stored record's class must match. For instance, a = 6 needs a
		// PaneRecord and gives its top row, while a = 6 with a NumberRecord throws
		// ClassCastException.
		switch (a) {
			case 0: return MergeCellsRecord.a((MergeCellsRecord)b);
			case 1: return ((NameCommentRecord)b).getRecordType();
			case 2: return ((NameRecord)b).getSheetNumber();
			case 3: return ((NumberRecord)b).getValue();
			case 4: return ((OldFormulaRecord)b).getFormula();
			case 5: return PageBreakRecord.Break.a((PageBreakRecord.Break)b);
			case 6: return ((PaneRecord)b).getTopRow();
			case 7: return ((PrintSetupRecord)b).getFitHeight();
			case 8: return ((RecalcIdRecord)b).getEngineId();
			case 9: return ((RowRecord)b).getOutlineLevel();
			case 10: return StyleRecord.b((StyleRecord)b);
			case 11: return TableRecord.a((TableRecord)b);
			case 12:  return TextObjectRecord.b((TextObjectRecord)b);
			case 13:  return ((VCenterRecord)b).getVCenter();
			case 14: return ((WindowTwoRecord)b).getOptions();
			// Cases 15 to 18 expect types from the conditional-formatting package rather than
			// record classes from this package.
			case 15:  return ((BorderFormatting)b).getBottomBorderColor();
			case 16:  return ((DataBarFormatting)b).getColor();
			case 17:  return ((FontFormatting)b).getUnderlineType();
			case 18:  return ((Threshold)b).getValue();
			// From here on the cases expect chart record types, with the last one reached by
			// default.
			case 19:  return ((AxisLineFormatRecord)b).getAxisType();
			case 20:  return ((AxisParentRecord)b).getWidth();
			case 21:  return ((BarRecord)b).isDisplayAsPercentage();
			case 22:  return ((CategorySeriesAxisRecord)b).isCrossesFarRight();
			case 23:  return ChartFRTInfoRecord.c((ChartFRTInfoRecord)b);
			case 24:  return ((ChartRecord)b).getWidth();
			case 25:  return ChartStartObjectRecord.c((ChartStartObjectRecord)b);
			case 26:  return ((DataFormatRecord)b).getSeriesNumber();
			case 27:  return ((FrameRecord)b).getBorderType();
			case 28:  return ((LineFormatRecord)b).getWeight();
			// Any selector not listed, such as 29 or 100, reads the horizontal scale of a
			// PlotGrowthRecord.
			default: return ((PlotGrowthRecord)b).getHorizontalScale();
		}
	}
}
