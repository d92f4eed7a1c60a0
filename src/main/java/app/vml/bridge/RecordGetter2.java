/*
 * Reads one property from a captured object each time get is called, choosing among thirty cases
 * by variant. The cases cover VML lines, Escher drawing records, HSSF chart and formatting
 * records, and encryption metadata. Nothing is cached, so a supplier built once reflects later
 * changes to its target. Because get returns Object, primitive results arrive boxed, and callers
 * must cast back to the wrapper type that matches their variant.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.hssf.record.cf.BorderFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.PatternFormatting;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.LegendRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TextRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.common.ExtRst;
import org.apache.poi.hssf.record.common.ExtendedColor;
import org.apache.poi.hssf.record.common.UnicodeString;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.EncryptionInfo;

public final class RecordGetter2 implements Supplier {

   /**
    * Values 0 to 28 select a named case. Every other value reads the verifier of an EncryptionInfo
    * target.
    */
   public final int variant;
   /**
    * Cast separately in each branch. A target of the wrong type throws ClassCastException when get
    * is called, not at construction.
    */
   public final Object target;

   public RecordGetter2(int variant, Object target) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object get() {
    int mode = variant;
    Object source = target;
    switch(mode) {
      // Counts the textdata children the line holds at the moment of the call. A line without any
      // returns Integer 0.
      case 0: {
        int size = ((CTLineImpl)source).sizeOfTextdataArray();
        return Integer.valueOf(size);
    }
      case 1: {
        // Cases 1, 3, 6, 14, 15, 16, 24 and 27 pass the record to a static method of its own class
        // and return that result unchanged.
        return AbstractEscherOptRecord.b((AbstractEscherOptRecord)source);
    }
      case 2: {
        // Short.valueOf takes a short here. For example, a column value of 3 comes back as Short
        // 3, not Integer 3, so callers must cast to Short.
        return Short.valueOf(((EscherClientAnchorRecord)source).getCol1());
    }
      case 3: {
        return EscherDggRecord.a((EscherDggRecord)source);
    }
      case 4: {
        return ((EscherMetafileBlip)source).getFilter();
    }
      case 5: {
        // There is no explicit boxing here. The wrapper type of the result follows the getter's
        // declared return type through autoboxing.
        return ((EscherRecord)source).getRecordId();
    }
      case 6: {
        return EscherSpgrRecord.a((EscherSpgrRecord)source);
    }
      case 7: {
        return Short.valueOf(((BorderFormatting)source).getLeftBorderColor());
    }
      case 8: {
        // Cases 8, 10 and 17 box their flag through Boolean.valueOf, which returns the shared TRUE
        // or FALSE instance.
        Boolean modified = Boolean.valueOf(((FontFormatting)source).isEscapementTypeModified());
        return modified;
    }
      case 9: {
        return Short.valueOf(((PatternFormatting)source).getFillForegroundColor());
    }
      case 10: {
        Boolean stacked = Boolean.valueOf(((AreaRecord)source).isStacked());
        return stacked;
    }
      case 11: {
        return Short.valueOf(((AxisParentRecord)source).getAxisType());
    }
      case 12: {
        return Short.valueOf(((BarRecord)source).getFormatFlags());
    }
      case 13: {
        return ((CategorySeriesAxisRecord)source).getTickMarkFrequency();
    }
      case 14: {
        return ChartFRTInfoRecord.e((ChartFRTInfoRecord)source);
    }
      case 15: {
        return ChartFormatRecord.b((ChartFormatRecord)source);
    }
      case 16: {
        return ChartStartObjectRecord.a((ChartStartObjectRecord)source);
    }
      case 17: {
        Boolean showSeriesKey = Boolean.valueOf(((DatRecord)source).isShowSeriesKey());
        return showSeriesKey;
    }
      case 18: {
        return ((FontBasisRecord)source).getScale();
    }
      case 19: {
        return ((LegendRecord)source).getOptions();
    }
      case 20: {
        return ((ObjectLinkRecord)source).getAnchorId();
    }
      case 21: {
        return ((SeriesRecord)source).getBubbleSeriesType();
    }
      case 22: {
        return Short.valueOf(((TextRecord)source).getDisplayMode());
    }
      case 23: {
        // Boxed to Integer, unlike the Short results of cases 2, 7, 9, 11, 12 and 22.
        return Integer.valueOf(((TickRecord)source).getLabelColorRgb());
    }
      case 24: {
        return ExtRst.b((ExtRst)source);
    }
      case 25: {
        return Integer.valueOf(((ExtendedColor)source).getThemeIndex());
    }
      case 26: {
        return Integer.valueOf(((UnicodeString)source).getCharCount());
    }
      case 27: {
        return ExtendedPivotTableViewFieldsRecord.c((ExtendedPivotTableViewFieldsRecord)source);
    }
      case 28: {
        // Object-valued getters, here and in the default branch, return what the getter returns
        // without wrapping.
        return ((EncryptionHeader)source).getCipherAlgorithm();
    }
      default: {
        return ((EncryptionInfo)source).getVerifier();
      }
    }
  }
}
