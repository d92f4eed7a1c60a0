/*
 * Wraps one value read on a POI record, a formatting block or a VML round rectangle as a Supplier,
 * with the object and accessor fixed by the constructor's kind and target. Each get() switches on
 * kind, casts target to the class that case needs and returns the accessor's result. Primitive
 * results come back boxed, and object results such as a blip record or text are returned as they
 * are. No value is cached, so each call repeats the read against the live object. Callers get a
 * raw Object and must know from kind what to cast it to.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.chart.DataFormatRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.chart.SeriesTextRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.FeatProtection;

public final class RecordValueGetter implements Supplier {
   // Selects which accessor get() calls on target; any unlisted value reads the protection title.
   public final int kind;
   /**
    * Must match the type used by the chosen case. A null target makes the instance calls throw
    * NullPointerException, and the wrong class throws ClassCastException at get().
    */
   public final Object target;

   public RecordValueGetter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public Object get() {
      // Example: kind 9 with a LastCellOfRowDummyRecord returns its row boxed, while the same
      // target under kind 10 fails the cast to BorderFormatting.
      switch(this.kind) {
         case 0:
            // Case 0 is the only target that is not a record; it reads the round rectangle's
            // current count of wrap elements.
            return ((CTRoundRectImpl)this.target).sizeOfWrapArray();
         case 1:
            // Returns an object rather than a boxed primitive, so the result's type varies with
            // kind as well as its value.
            return ((EscherBSERecord)this.target).getBlipRecord();
         case 2:
            return ((EscherBitmapBlip)this.target).getMarker();
         case 3:
            return ((EscherClientAnchorRecord)this.target).getCol2();
         case 4:
            return ((EscherContainerRecord)this.target).isContainerRecord();
         case 5:
            return ((EscherDggRecord)this.target).getDrawingsSaved();
         case 6:
            return ((EscherProperty)this.target).getPropertySize();
         case 7:
            return ((EscherRecord)this.target).getRecordSize();
         case 8:
            return ((EscherSpgrRecord)this.target).getRectY2();
         case 9:
            return ((LastCellOfRowDummyRecord)this.target).getRow();
         case 10:
            return ((BorderFormatting)this.target).isForwardDiagonalOn();
         case 11:
            return ((DataBarFormatting)this.target).getPercentMin();
         case 12:
            return ((FontFormatting)this.target).getFontColorIndex();
         case 13:
            return ((AreaFormatRecord)this.target).getForegroundColor();
         case 14:
            return ((AxisOptionsRecord)this.target).getMinimumCategory();
         case 15:
            return ((AxisParentRecord)this.target).getHeight();
         case 16:
            return ((BarRecord)this.target).isShadow();
         case 17:
            return ((CategorySeriesAxisRecord)this.target).isReversed();
         case 18:
            // Cases 18 and 20 pass the cast target to a static method of its class instead of
            // calling an instance accessor.
            return ChartFRTInfoRecord.f((ChartFRTInfoRecord)this.target);
         case 19:
            return ((ChartRecord)this.target).getHeight();
         case 20:
            return ChartTitleFormatRecord.a((ChartTitleFormatRecord)this.target);
         case 21:
            return ((DataFormatRecord)this.target).getFormatFlags();
         case 22:
            return ((FrameRecord)this.target).getOptions();
         case 23:
            return ((LineFormatRecord)this.target).getFormat();
         case 24:
            return ((PlotGrowthRecord)this.target).getVerticalScale();
         case 25:
            return ((SeriesTextRecord)this.target).getText();
         case 26:
            return ((TextRecord)this.target).getWidth();
         case 27:
            return ((TickRecord)this.target).getRotation();
         case 28:
            return ((ExtRst)this.target).getPhoneticText();
         default:
            // Any kind other than 0 to 28, including negative values, falls through here and needs
            // a FeatProtection target.
            return ((FeatProtection)this.target).getTitle();
      }
   }
}
