/*
 * Fetches a single property from a target object whose type depends on the selector. This lets one
 * Supplier class serve a VML rectangle, Escher drawing records, conditional formatting blocks,
 * chart records, shared colour and header records, and encryption objects. get casts the target to
 * the selected type, then either calls a getter on it or passes it to a static helper of that
 * type. Primitive results are boxed into Object, and the target is read fresh on every call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.ColorGradientFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisRecord;
import org.apache.poi.hssf.record.chart.CatLabRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.LinkedDataRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.chart.ValueRangeRecord;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.hssf.record.common.FtrHeader;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;

public final class PropertyValueGetter implements Supplier {
    /**
     * Typed only as Object; a selector that names another type makes get throw ClassCastException.
     */
    public final Object target;
    /**
     * Set once in the constructor, so the property read can never change afterwards.
     */
    public final int selector;

    /**
     * The argument order is selector then target, the reverse of the single-type bridges.
     */
    public PropertyValueGetter(final int n, final Object target) {
        this.selector = n;
        this.target = target;
    }

    @Override
    public final Object get() {
        final int selector = this.selector;
        final Object target = this.target;
        // Casting a null target succeeds, so for an instance getter the failure shows up as a
        // NullPointerException at the call instead.
        switch (selector) {
            case 0: {
                // Selector 0 is the only case that reads a VML bean; it counts extrusion entries
                // and returns the count as an Integer.
                return ((CTRectImpl)target).sizeOfExtrusionArray();
            }
            case 1: {
                return ((EscherArrayProperty)target).getNumberOfElementsInArray();
            }
            case 2: {
                return ((EscherBSERecord)target).getUid();
            }
            case 3: {
                return ((EscherChildAnchorRecord)target).getDy1();
            }
            case 4: {
                // The static helper receives the cast record, and its result is handed back
                // unchanged.
                return EscherClientDataRecord.a((EscherClientDataRecord)target);
            }
            case 5: {
                return ((EscherMetafileBlip)target).getBounds();
            }
            case 6: {
                return EscherSpRecord.a((EscherSpRecord)target);
            }
            case 7: {
                return ((EscherSplitMenuColorsRecord)target).getColor4();
            }
            case 8: {
                return ((BorderFormatting)target).getBorderLeft();
            }
            case 9: {
                // This case and case 5 return objects rather than boxed primitives, so callers
                // cannot assume every result is a number.
                return ((ColorGradientFormatting)target).getColors();
            }
            case 10: {
                return FontFormatting.b((FontFormatting)target);
            }
            case 11: {
                return ((AreaFormatRecord)target).getFormatFlags();
            }
            case 12: {
                return ((AxisOptionsRecord)target).getMinorUnit();
            }
            case 13: {
                return ((AxisRecord)target).getReserved4();
            }
            case 14: {
                return CatLabRecord.a((CatLabRecord)target);
            }
            case 15: {
                return ChartEndObjectRecord.b((ChartEndObjectRecord)target);
            }
            case 16: {
                return ((ChartFormatRecord)target).getWidth();
            }
            case 17: {
                // Helpers named by a single letter are called as static methods of the record
                // class, with the record passed in.
                return ChartStartBlockRecord.f((ChartStartBlockRecord)target);
            }
            case 18: {
                return ((DatRecord)target).getOptions();
            }
            case 19: {
                return ((DefaultDataLabelTextPropertiesRecord)target).getCategoryDataType();
            }
            case 20: {
                return ((LegendRecord)target).getXSize();
            }
            case 21: {
                return ((LinkedDataRecord)target).isCustomNumberFormat();
            }
            case 22: {
                return ((SeriesRecord)target).getCategoryDataType();
            }
            case 23: {
                return ((TextRecord)target).getDataLabelPlacement();
            }
            case 24: {
                return ((TickRecord)target).getZero3();
            }
            case 25: {
                return ((ValueRangeRecord)target).getMajorIncrement();
            }
            case 26: {
                return ((ExtendedColor)target).getType();
            }
            case 27: {
                return ((FtrHeader)target).getRecordType();
            }
            case 28: {
                return ((Decryptor)target).getIntegrityHmacKey();
            }
            default: {
                // Any selector from 29 up, or any negative one, reads the major version; for
                // example, selector 29 and selector -3 both land here.
                return ((EncryptionInfo)target).getVersionMajor();
            }
        }
    }
}
