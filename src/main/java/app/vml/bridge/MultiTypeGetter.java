/*
 * Packs thirty no-argument reads into one raw Supplier, choosing the read by the kind given at
 * construction. Each branch casts the Object target to the class that read needs. Targets come
 * from the VML, ddf and hssf packages, so kind and target must be paired correctly or get throws
 * ClassCastException. Primitive results are boxed before being returned, and the result's type
 * differs from kind to kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.aggregates.CFRecordsAggregate;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.PatternFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.NumberFormatIndexRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;

public final class MultiTypeGetter implements Supplier {
    public final int kind;
    /**
     * Typed as Object so one class can serve every target type. The cast in each branch is the
     * only check.
     */
    public final Object target;

    /**
     * The order is kind then target, as in MultiTypeFunction, not target then kind as in the
     * single-type suppliers.
     */
    public MultiTypeGetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Callers must know which kind they built before casting the returned Object, because some
        // kinds yield numbers, some arrays and some booleans-like results.
        switch (this.kind) {
            case 0:
                return ((CTFormulasImpl) target).sizeOfFArray();
            case 1:
                return ((CTRoundRectImpl) target).sizeOfHandlesArray();
            case 2:
                // Kinds 2, 6, 10, 18 and 20 call static methods of the target's class, passing the
                // target as the only argument, instead of calling an instance getter.
                return EscherArrayProperty.c((EscherArrayProperty) target);
            case 3:
                return ((EscherBSERecord) target).getRef();
            case 4:
                return ((EscherClientAnchorRecord) target).getFlag();
            case 5:
                return ((EscherComplexProperty) target).getComplexData();
            case 6:
                return EscherDggRecord.b((EscherDggRecord) target);
            case 7:
                return ((EscherMetafileBlip) target).isCompressed();
            case 8:
                return ((EscherSpRecord) target).getFlags();
            case 9:
                return ((EscherTextboxRecord) target).getData();
            case 10:
                return CFRecordsAggregate.b((CFRecordsAggregate) target);
            case 11:
                return ((BorderFormatting) target).getBorderBottom();
            case 12:
                return ((FontFormatting) target).getFontWeight();
            case 13:
                return ((PatternFormatting) target).getFillForegroundColor();
            case 14:
                return ((AreaRecord) target).getFormatFlags();
            case 15:
                return ((AxisOptionsRecord) target).getOptions();
            case 16:
                return ((BarRecord) target).getCategorySpace();
            case 17:
                return ((CategorySeriesAxisRecord) target).getLabelFrequency();
            case 18:
                return ChartEndObjectRecord.a((ChartEndObjectRecord) target);
            case 19:
                return ((ChartFormatRecord) target).getVaryDisplayPattern();
            case 20:
                return ChartStartObjectRecord.e((ChartStartObjectRecord) target);
            case 21:
                return ((DatRecord) target).isBorder();
            case 22:
                return ((FontBasisRecord) target).getHeightBasis();
            case 23:
                return ((LegendRecord) target).getSpacing();
            case 24:
                return ((NumberFormatIndexRecord) target).getFormatIndex();
            case 25:
                return ((SeriesRecord) target).getNumValues();
            case 26:
                return ((TextRecord) target).getVerticalAlignment();
            case 27:
                return ((TickRecord) target).getBackground();
            case 28:
                return ((ValueRangeRecord) target).getOptions();
            // Any kind outside 0 to 28, including negative values, lands here. Pairing such a kind
            // with anything but an ExtendedColor throws ClassCastException.
            default:
                return ((ExtendedColor) target).getRGBA();
        }
    }
}
