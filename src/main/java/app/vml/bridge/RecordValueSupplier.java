/*
 * Wraps one no-argument read as a Supplier over an untyped target: a VML oval, drawing properties
 * and records, or spreadsheet records. The constructor fixes a kind, and each get call casts the
 * target to the class that kind expects and returns one value. Primitive results are boxed as
 * Integer, Byte or Short. A target that doesn't match its kind fails with ClassCastException only
 * when get runs.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingRowDummyRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CFHeaderBase;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CRNCountRecord;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.CountryRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DateWindow1904Record;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.FeatHdrRecord;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormulaSpecialCachedValue;
import org.apache.poi.hssf.record.HeaderFooterBase;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulBlankRecord;

public final /* synthetic */ class RecordValueSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    /**
     * The kind comes first and the target second. Passing them in the other order doesn't compile,
     * because the first parameter is an int.
     */
    public RecordValueSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kinds 0 to 28 have explicit branches; any other value, negatives included, reaches the
     * default, which expects a MulBlankRecord. Example: kind 40 on a MulBlankRecord returns its
     * last column boxed as Integer.
     */
    @Override // java.util.function.Supplier
    public final /* synthetic */ Object get() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 0 counts the oval's formulas children each time get is called, so later inserts
            // show up.
            case 0:
                return Integer.valueOf(((CTOvalImpl) obj).sizeOfFormulasArray());
            // This branch and kinds 13, 14, 19, 20, 21, 22, 24 and 28 pass the target to a static
            // method on its class and return that result as it comes.
            case 1:
                return EscherArrayProperty.b((EscherArrayProperty) obj);
            case 2:
                return Byte.valueOf(((EscherBSERecord) obj).getPictureTypeMacOS());
            case 3:
                return Integer.valueOf(((EscherChildAnchorRecord) obj).getDx1());
            // Kinds 4, 5, 7, 23 and 25 return the getter's value without an explicit boxing call.
            case 4:
                return ((EscherClientAnchorRecord) obj).getRemainingData();
            case 5:
                return ((EscherDgRecord) obj).getDrawingGroupId();
            case 6:
                return Integer.valueOf(((EscherMetafileBlip) obj).getUncompressedSize());
            case 7:
                return ((EscherSimpleProperty) obj).getPropertyValue();
            case 8:
                return Integer.valueOf(((EscherSplitMenuColorsRecord) obj).getColor3());
            case 9:
                return Integer.valueOf(((MissingRowDummyRecord) obj).getRowNumber());
            case 10:
                return Integer.valueOf(((BOFRecord) obj).getBuild());
            case 11:
                return Byte.valueOf(((BoolErrRecord) obj).getErrorValue());
            case 12:
                return Integer.valueOf(((CFHeaderBase) obj).getNumberOfConditionalFormats());
            case 13:
                return CFRule12Record.c((CFRule12Record) obj);
            case 14:
                return CRNCountRecord.a((CRNCountRecord) obj);
            case 15:
                return Integer.valueOf(((ColumnInfoRecord) obj).getColumnWidth());
            // Kinds 16, 17 and 18 box to Short, so casting those results to Integer throws.
            case 16:
                return Short.valueOf(((CountryRecord) obj).getDefaultCountry());
            case 17:
                return Short.valueOf(((DVALRecord) obj).getOptions());
            case 18:
                return Short.valueOf(((DateWindow1904Record) obj).getWindowing());
            case 19:
                return DrawingSelectionRecord.a((DrawingSelectionRecord) obj);
            case 20:
                return EmbeddedObjectRefSubRecord.e((EmbeddedObjectRefSubRecord) obj);
            case 21:
                return FeatHdrRecord.b((FeatHdrRecord) obj);
            case 22:
                return FilePassRecord.a((FilePassRecord) obj);
            case 23:
                return ((FontRecord) obj).getCharset();
            case 24:
                return FormulaSpecialCachedValue.a((FormulaSpecialCachedValue) obj);
            case 25:
                return ((HeaderFooterBase) obj).getText();
            case 26:
                return Integer.valueOf(((IndexRecord) obj).getLastRowAdd1());
            case 27:
                return Integer.valueOf(((LabelSSTRecord) obj).getSSTIndex());
            // Kind 28 expects the nested drop-data type inside the list-box data subrecord, not
            // the subrecord itself.
            case 28:
                return LbsDataSubRecord.LbsDropData.d((LbsDataSubRecord.LbsDropData) obj);
            default:
                return Integer.valueOf(((MulBlankRecord) obj).getLastColumn());
        }
    }
}
