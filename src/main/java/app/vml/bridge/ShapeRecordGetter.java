/*
 * Pulls one value out of a target whose type the selector decides. The targets cover a VML oval,
 * Escher drawing records and properties, conditional formatting parts, chart records, shared
 * colour and feature headers, and a pivot table record. get casts the target to the type for the
 * current selector, then calls an instance getter or a static helper of that type. Primitive
 * results are boxed, and nothing is stored, so repeated get calls reflect the target's current
 * state.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.aggregates.CFRecordsAggregate;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.PatternFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.hssf.record.common.FtrHeader;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;

public final class ShapeRecordGetter implements Supplier {
    /**
     * The target's runtime type must match the selector's case, and a mismatch is found only when
     * get casts it.
     */
    public final Object target;
    /**
     * Fixed at construction, so one instance always reads the same property.
     */
    public final int selector;

    /**
     * The selector is the first parameter and the target the second.
     */
    public ShapeRecordGetter(final int n, final Object target) {
        this.selector = n;
        this.target = target;
    }

    @Override
    public final Object get() {
        final int selector = this.selector;
        final Object target = this.target;
        // A null target gets through the cast, and the instance-getter cases then throw
        // NullPointerException; a target of the wrong type throws ClassCastException.
        switch (selector) {
            case 0: {
                // Selector 0 alone reads a VML bean, returning its fill count as an Integer.
                return ((CTOvalImpl)target).sizeOfFillArray();
            }
            case 1: {
                return ((EscherArrayProperty)target).getSizeOfElements();
            }
            case 2: {
                return ((EscherBSERecord)target).getSize();
            }
            case 3: {
                // This reads dy2 from a child anchor record, while case 3 of MixedValueGetter
                // reads dy2 from a client anchor record, so the two casts are not interchangeable.
                return ((EscherChildAnchorRecord)target).getDy2();
            }
            case 4: {
                // The static helper is given the cast property, and its result passes straight
                // through.
                return EscherComplexProperty.a((EscherComplexProperty)target);
            }
            case 5: {
                return ((EscherMetafileBlip)target).getCompressedSize();
            }
            case 6: {
                return ((EscherSpRecord)target).getShapeId();
            }
            case 7: {
                // Boolean results are boxed to Boolean, so callers must cast them accordingly.
                return ((EscherTextboxRecord)target).isContainerRecord();
            }
            case 8: {
                // This case returns a header object, not a number or a flag.
                return ((CFRecordsAggregate)target).getHeader();
            }
            case 9: {
                return ((BorderFormatting)target).getBorderTop();
            }
            case 10: {
                return ((FontFormatting)target).isFontWeightModified();
            }
            case 11: {
                return ((PatternFormatting)target).getFillPattern();
            }
            case 12: {
                return ((AreaFormatRecord)target).getBackcolorIndex();
            }
            case 13: {
                return ((AxisOptionsRecord)target).getCrossingPoint();
            }
            case 14: {
                return ((BarRecord)target).getBarSpace();
            }
            case 15: {
                return ((CategorySeriesAxisRecord)target).getCrossingPoint();
            }
            case 16: {
                return ChartEndObjectRecord.d((ChartEndObjectRecord)target);
            }
            case 17: {
                return ChartFormatRecord.a((ChartFormatRecord)target);
            }
            case 18: {
                return ChartStartObjectRecord.b((ChartStartObjectRecord)target);
            }
            case 19: {
                return ((DatRecord)target).isVerticalBorder();
            }
            case 20: {
                return ((FontBasisRecord)target).getYBasis();
            }
            case 21: {
                return ((LegendRecord)target).getType();
            }
            case 22: {
                return LinkedDataRecord.a((LinkedDataRecord)target);
            }
            case 23: {
                return ((SeriesRecord)target).getNumCategories();
            }
            case 24: {
                return ((TextRecord)target).getTextRotation();
            }
            case 25: {
                return ((TickRecord)target).getLabelPosition();
            }
            case 26: {
                return ((ValueRangeRecord)target).getCategoryAxisCross();
            }
            case 27: {
                return ((ExtendedColor)target).getColorIndex();
            }
            case 28: {
                return ((FtrHeader)target).getAssociatedRange();
            }
            default: {
                // Every other selector, for example 29, 30 or -1, runs this static helper on the
                // pivot table record.
                return ExtendedPivotTableViewFieldsRecord.f((ExtendedPivotTableViewFieldsRecord)target);
            }
        }
    }
}
