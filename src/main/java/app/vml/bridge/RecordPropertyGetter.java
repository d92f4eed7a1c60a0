/*
 * Reads one property from a captured object on each get call, choosing among thirty cases by
 * variant. The cases cover the bottom-border count of a VML oval, fields of Escher drawing
 * records, and fields of HSSF worksheet records and sub-records. The target is cast inside each
 * branch, primitive results come back boxed, and nothing is cached, so every call sees the
 * object's current state.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBitmapBlip;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.UnknownEscherRecord;
import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.BookBoolRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CFRuleBase;
import org.apache.poi.hssf.record.CellRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DConRefRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.FeatRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;

public final class RecordPropertyGetter implements Supplier {

   /**
    * Values 0 to 28 select a named case. Any other value calls the LbsDataSubRecord helper.
    */
   public final int variant;
   /**
    * Typed as Object so one class serves all cases. A mismatch with the selected branch throws
    * ClassCastException from get.
    */
   public final Object target;

   public RecordPropertyGetter(int variant, Object target) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final Object get() {
    int mode = variant;
    Object source = target;
    switch(mode) {
      case 0: {
        // Counts the borderbottom children present when get runs. An oval without any returns
        // Integer 0.
        int size = ((CTOvalImpl)source).sizeOfBorderbottomArray();
        return Integer.valueOf(size);
    }
      case 1: {
        // Cases without explicit boxing return the getter's result directly, autoboxed if it is
        // primitive. These are cases 1, 2, 9, 11, 14 to 16, 18, 19, 21, 22, 24 and 26 to 28.
        return ((EscherBSERecord)source).getUnused3();
    }
      case 2: {
        return ((EscherBitmapBlip)source).getUID();
    }
      case 3: {
        // Cases 3, 6 and 7 box a short explicitly into Short. Callers must cast to Short, not
        // Integer.
        return Short.valueOf(((EscherClientAnchorRecord)source).getDy1());
    }
      case 4: {
        // Cases 4, 10, 13, 17, 20 and 23, and the default branch, pass the record to a static
        // method of its own class and return the result unwrapped.
        return EscherContainerRecord.b((EscherContainerRecord)source);
    }
      case 5: {
        // Cases 5 and 8 box to Integer. For example, 12 saved shapes return Integer 12.
        return Integer.valueOf(((EscherDggRecord)source).getNumShapesSaved());
    }
      case 6: {
        return Short.valueOf(((EscherProperty)source).getPropertyNumber());
    }
      case 7: {
        return Short.valueOf(((EscherRecord)source).getOptions());
    }
      case 8: {
        return Integer.valueOf(((EscherSpgrRecord)source).getRectX2());
    }
      case 9: {
        return ((UnknownEscherRecord)source).getData();
    }
      case 10: {
        return ArrayRecord.b((ArrayRecord)source);
    }
      case 11: {
        return ((BookBoolRecord)source).getSaveLinkValues();
    }
      case 12: {
        // Cases 12 and 25 box their flag through Boolean.valueOf, so the result is one of the two
        // shared Boolean instances.
        Boolean hidden = Boolean.valueOf(((BoundSheetRecord)source).isHidden());
        return hidden;
    }
      case 13: {
        return CFRule12Record.g((CFRule12Record)source);
    }
      case 14: {
        return ((CFRuleBase)source).getBorderFormatting();
    }
      case 15: {
        return ((CellRecord)source).getColumn();
    }
      case 16: {
        return ((CommonObjectDataSubRecord)source).getOption();
    }
      case 17: {
        return DConRefRecord.a((DConRefRecord)source);
    }
      case 18: {
        return ((DVRecord)source).getPromptText();
    }
      case 19: {
        return ((DimensionsRecord)source).getLastCol();
    }
      case 20: {
        return EmbeddedObjectRefSubRecord.c((EmbeddedObjectRefSubRecord)source);
    }
      case 21: {
        // Requires the nested InfoSubRecord. Passing the enclosing ExtSSTRecord fails the cast.
        return ((ExtSSTRecord.InfoSubRecord)source).getBucketSSTOffset();
    }
      case 22: {
        return ((ExternalNameRecord)source).getText();
    }
      case 23: {
        return FeatRecord.c((FeatRecord)source);
    }
      case 24: {
        return ((FontRecord)source).getColorPaletteIndex();
    }
      case 25: {
        Boolean calcOnLoad = Boolean.valueOf(((FormulaRecord)source).isCalcOnLoad());
        return calcOnLoad;
    }
      case 26: {
        return ((GutsRecord)source).getTopColGutter();
    }
      case 27: {
        return ((HyperlinkRecord)source).getMoniker();
    }
      case 28: {
        return ((LabelRecord)source).getXFIndex();
    }
      default: {
        return LbsDataSubRecord.f((LbsDataSubRecord)source);
      }
    }
  }
}
