/*
 * Wraps a single accessor read on a POI drawing, chart, formatting or encryption object, or on a
 * VML rectangle, as a no-argument Supplier so a caller can pass the read around and perform it
 * later. The kind and target are fixed at construction. Each get() dispatches on kind, casts
 * target to the type that case expects and returns the accessor's result, autoboxed when it is
 * primitive. Nothing is cached, so every call re-reads the target and reflects any changes made to
 * it since. The raw Supplier type means callers receive Object and must cast the result
 * themselves.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.ColorGradientThreshold;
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
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FeatFormulaErr2;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;

public final class EscherRecordGetter implements Supplier {
   // Selects which accessor get() calls on target; any unlisted value reads the hash algorithm.
   public final int kind;
   /**
    * Typed as Object because the required class depends on kind; a mismatched pair surfaces only
    * at get(), as a ClassCastException.
    */
   public final Object target;

   /**
    * No check is made here, so an invalid combination of kind and target is accepted silently.
    */
   public EscherRecordGetter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object get() {
      // Example: kind 5 with any EscherRecord returns its version boxed, while kind 3 requires an
      // EscherDggRecord even though that type is also an EscherRecord.
      switch(this.kind) {
         case 0:
            // Case 0 is the only VML bean here; it reports how many stroke children the rectangle
            // currently holds.
            return ((CTRectImpl)this.target).sizeOfStrokeArray();
         case 1:
            return ((AbstractEscherOptRecord)this.target).isContainerRecord();
         case 2:
            return ((EscherClientAnchorRecord)this.target).getDx1();
         case 3:
            return ((EscherDggRecord)this.target).getShapeIdMax();
         case 4:
            return ((EscherProperty)this.target).getId();
         case 5:
            return ((EscherRecord)this.target).getVersion();
         case 6:
            return ((EscherSpgrRecord)this.target).getRectX1();
         case 7:
            return ((BorderFormatting)this.target).getRightBorderColor();
         case 8:
            return ((ColorGradientThreshold)this.target).getPosition();
         case 9:
            return ((FontFormatting)this.target).getEscapementType();
         case 10:
            return ((Threshold)this.target).getType();
         case 11:
            return ((AreaRecord)this.target).isDisplayAsPercentage();
         case 12:
            return ((AxisParentRecord)this.target).getX();
         case 13:
            return ((BarRecord)this.target).isHorizontal();
         case 14:
            return ((CategorySeriesAxisRecord)this.target).getOptions();
         case 15:
            // Cases 15, 17 and 28 hand the cast target to a static method on the record class
            // instead of calling an instance method; the cast still enforces the type.
            return ChartFRTInfoRecord.b((ChartFRTInfoRecord)this.target);
         case 16:
            return ((ChartRecord)this.target).getX();
         case 17:
            return ChartStartObjectRecord.d((ChartStartObjectRecord)this.target);
         case 18:
            return ((DataFormatRecord)this.target).getPointNumber();
         case 19:
            return ((FontBasisRecord)this.target).getIndexToFontTable();
         case 20:
            return ((LineFormatRecord)this.target).getLineColor();
         case 21:
            return ((ObjectLinkRecord)this.target).getLink1();
         case 22:
            return ((SeriesRecord)this.target).getNumBubbleValues();
         case 23:
            return ((TextRecord)this.target).getRgbColor();
         case 24:
            return ((TickRecord)this.target).getZero1();
         case 25:
            return ((ExtRst)this.target).getFormattingFontIndex();
         case 26:
            return ((FeatFormulaErr2)this.target)._getRawErrorCheckValue();
         case 27:
            return ((UnicodeString)this.target).getOptionFlags();
         case 28:
            return ExtendedPivotTableViewFieldsRecord.e((ExtendedPivotTableViewFieldsRecord)this.target);
         default:
            // Every kind outside 0 to 28, negatives included, lands here, so a bad kind never
            // fails for being out of range, only by the cast if target is not an EncryptionHeader.
            return ((EncryptionHeader)this.target).getHashAlgorithm();
      }
   }
}
