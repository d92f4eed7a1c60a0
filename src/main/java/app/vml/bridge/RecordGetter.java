/*
 * Reads one value from a target whose type depends on selector and returns it boxed as the
 * Supplier result: selector 0 counts signature lines on a VML shape type, and 1 through 28 and the
 * default each read from a POI drawing, formatting or chart record, or from a ClassID. The target
 * must be an instance of the type its selector casts to, or get throws ClassCastException. Each
 * call reads the target anew, so results follow later changes to it.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.UnknownEscherRecord;
import org.apache.poi.hpsf.ClassID;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.Threshold;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.FontIndexRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;

public final class RecordGetter implements Supplier {
    /**
     * Typed as Object because the accepted type varies per selector; nothing checks the pairing
     * when the object is built.
     */
    public final Object target;
    public final int selector;

    /**
     * Takes selector first and target second, the reverse of the single-type wrappers in this
     * package such as LockPathCounter.
     */
    public RecordGetter(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                // Only this branch reads a VML type; its int count is boxed to Integer.
                return ((CTShapetypeImpl)target).sizeOfSignaturelineArray();
            case 1:
                return ((AbstractEscherOptRecord)target).getEscherProperties();
            case 2:
                return ((EscherBSERecord)target).getUnused2();
            case 3:
                // Passes the target to a static helper on EscherBitmapBlip rather than calling an
                // instance getter; selectors 9, 12, 19 and 21 follow the same pattern.
                return EscherBitmapBlip.b((EscherBitmapBlip)target);
            case 4:
                return ((EscherClientAnchorRecord)target).getRow1();
            case 5:
                return ((EscherDggRecord)target).getNumIdClusters();
            case 6:
                return ((EscherProperty)target).getName();
            case 7:
                return ((EscherRecord)target).getInstance();
            case 8:
                return ((EscherSpgrRecord)target).getRectY1();
            case 9:
                return UnknownEscherRecord.a((UnknownEscherRecord)target);
            case 10:
                // Returns the ClassID's string form rather than a field value.
                return ((ClassID)target).toString();
            case 11:
                return ((BorderFormatting)target).getTopBorderColor();
            case 12:
                return DataBarFormatting.a((DataBarFormatting)target);
            case 13:
                // Boolean getters such as this one, and those at selectors 15, 17 and 18, come
                // back as boxed Boolean values, so callers must not assume an Integer result.
                return ((FontFormatting)target).isUnderlineTypeModified();
            case 14:
                return ((Threshold)target).getFormula();
            case 15:
                return ((AreaRecord)target).isShadow();
            case 16:
                return ((AxisParentRecord)target).getY();
            case 17:
                return ((BarRecord)target).isStacked();
            case 18:
                return ((CategorySeriesAxisRecord)target).isValueAxisCrossing();
            case 19:
                return ChartFRTInfoRecord.a((ChartFRTInfoRecord)target);
            case 20:
                return ((ChartRecord)target).getY();
            case 21:
                return ChartStartObjectRecord.f((ChartStartObjectRecord)target);
            case 22:
                return ((DataFormatRecord)target).getSeriesIndex();
            case 23:
                return ((FontIndexRecord)target).getFontIndex();
            case 24:
                return ((LineFormatRecord)target).getLinePattern();
            case 25:
                return ((ObjectLinkRecord)target).getLink2();
            case 26:
                return ((SeriesTextRecord)target).getId();
            case 27:
                return ((TextRecord)target).getX();
            case 28:
                return ((TickRecord)target).getZero2();
            default:
                // Any selector outside 0 to 28, including negative ones, lands here and needs an
                // ExtRst target.
                return ((ExtRst)target).getFormattingOptions();
        }
    }
}
