/*
 * Reads one value from a single target object on demand and returns it as an Object. The selector
 * fixed at construction decides both the type target must have and which value is read. The
 * targets include VML shape beans, Escher drawing records, HSSF conditional-formatting, chart,
 * pivot and feature records, and an encryption header. Each branch makes exactly one call on or
 * with the cast target, and nothing is cached, so every get reflects the target's state at that
 * moment.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.hssf.record.chart.SheetPropertiesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FeatProtection;
import org.apache.poi.hssf.record.pivottable.DataItemRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;

/**
 * Callers must know the selector to cast the result back. Primitive results are autoboxed, so
 * selectors 0 and 1 give an Integer, and 10, 19 and 20 give a Boolean.
 */
public final class PropertyValueSupplier implements Supplier {
	public final int selector;
	/**
	 * Typed as Object so one class can serve thirty readings. A mismatched target fails with
	 * ClassCastException on get, not at construction.
	 */
	public final Object target;
	public PropertyValueSupplier(int  selector,Object  target) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object get() {
		// Selectors 0 to 28 are explicit; any other value, including a negative one, reads the
		// chaining mode of an EncryptionHeader.
		switch(this.selector) {
			case 0:
				var cTLineImpl = (CTLineImpl)target;
				// This counts the borderright children present now; the number changes when
				// children are later inserted or removed.
				return cTLineImpl.sizeOfBorderrightArray();
			case 1:
				var cTShapetypeImpl = (CTShapetypeImpl)target;
				return cTShapetypeImpl.sizeOfFormulasArray();
			case 2:
				var escherBSERecord = (EscherBSERecord)target;
				return escherBSERecord.getRemainingData();
			case 3:
				var escherBlipRecord = (EscherBlipRecord)target;
				return EscherBlipRecord.a(escherBlipRecord);
			case 4:
				var escherClientAnchorRecord = (EscherClientAnchorRecord)target;
				return escherClientAnchorRecord.getDx2();
			case 5:
				var escherDgRecord = (EscherDgRecord)target;
				return EscherDgRecord.a(escherDgRecord);
			case 6:
				var fileIdCluster = (EscherDggRecord.FileIdCluster)target;
				// The target here must be the nested EscherDggRecord.FileIdCluster, not the
				// enclosing record; passing an EscherDggRecord fails the cast.
				return fileIdCluster.getDrawingGroupId();
			case 7:
				var escherProperty = (EscherProperty)target;
				return escherProperty.getId();
			case 8:
				var escherSplitMenuColorsRecord = (EscherSplitMenuColorsRecord)target;
				return EscherSplitMenuColorsRecord.a(escherSplitMenuColorsRecord);
			case 9:
				var lastCellOfRowDummyRecord = (LastCellOfRowDummyRecord)target;
				return lastCellOfRowDummyRecord.getLastColumnNumber();
			case 10:
				var borderFormatting = (BorderFormatting)target;
				// The boolean is boxed to Boolean.TRUE or Boolean.FALSE, so this result is never
				// null.
				return borderFormatting.isBackwardDiagonalOn();
			case 11:
				var dataBarFormatting = (DataBarFormatting)target;
				return dataBarFormatting.getPercentMax();
			case 12:
				var iconMultiStateFormatting = (IconMultiStateFormatting)target;
				return iconMultiStateFormatting.getIconSet();
			case 13:
				var areaFormatRecord = (AreaFormatRecord)target;
				return areaFormatRecord.getBackgroundColor();
			case 14:
				var axisOptionsRecord = (AxisOptionsRecord)target;
				return axisOptionsRecord.getMaximumCategory();
			case 15:
				var axisRecord = (AxisRecord)target;
				return axisRecord.getAxisType();
			case 16:
				var catLabRecord = (CatLabRecord)target;
				return CatLabRecord.f(catLabRecord);
			case 17:
				var chartEndBlockRecord = (ChartEndBlockRecord)target;
				return ChartEndBlockRecord.a(chartEndBlockRecord);
			case 18:
				var chartStartBlockRecord = (ChartStartBlockRecord)target;
				return ChartStartBlockRecord.a(chartStartBlockRecord);
			case 19:
				var dataFormatRecord = (DataFormatRecord)target;
				return dataFormatRecord.isUseExcel4Colors();
			case 20:
				var frameRecord = (FrameRecord)target;
				return frameRecord.isAutoSize();
			case 21:
				var lineFormatRecord = (LineFormatRecord)target;
				return lineFormatRecord.getColourPaletteIndex();
			case 22:
				var seriesChartGroupIndexRecord = (SeriesChartGroupIndexRecord)target;
				return seriesChartGroupIndexRecord.getChartGroupIndex();
			case 23:
				var sheetPropertiesRecord = (SheetPropertiesRecord)target;
				return sheetPropertiesRecord.getFlags();
			case 24:
				var textRecord = (TextRecord)target;
				return textRecord.getHeight();
			case 25:
				var tickRecord = (TickRecord)target;
				return tickRecord.getTickColor();
			case 26:
				var extRst = (ExtRst)target;
				return extRst.getPhRuns();
			case 27:
				var featProtection = (FeatProtection)target;
				return FeatProtection.a(featProtection);
			case 28:
				var dataItemRecord = (DataItemRecord)target;
				return DataItemRecord.b(dataItemRecord);
			default:
				var encryptionHeader = (EncryptionHeader)target;
				return encryptionHeader.getChainingMode();
		}
	}
}
