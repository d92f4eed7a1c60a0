/*
 * Packages one no-argument read from a spreadsheet record, a drawing record or a VML rect as a
 * Supplier. The constructor stores a kind and an untyped target, and each get call casts the
 * target to the class that kind expects and returns one value from it. Because the target is held
 * as Object, a kind that doesn't match the target only fails, with ClassCastException, when get
 * runs. Values are read fresh on every call, and primitive results arrive boxed, so callers cast
 * the Object they receive.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherBlipRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.CFHeader12Record;
import org.apache.poi.hssf.record.CFRule12Record;
import org.apache.poi.hssf.record.CFRuleBase;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.DSFRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.FeatHdrRecord;
import org.apache.poi.hssf.record.FeatRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.HCenterRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.MulBlankRecord;
import org.apache.poi.hssf.record.NameCommentRecord;
import org.apache.poi.hssf.record.NameRecord;

public final /* synthetic */ class RecordGetterSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    /**
     * The kind comes first and the target second, the reverse of the VML adapters' constructors in
     * this package.
     */
    public RecordGetterSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kinds 0 to 28 each have a branch; 29 and above and any negative kind fall to the default,
     * which expects a NameRecord. For example, kind 31 with a FontRecord target throws
     * ClassCastException instead of reading the font.
     */
    @Override // java.util.function.Supplier
    public final /* synthetic */ Object get() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 0 counts the rect's bottom-border children as they stand when get runs.
            case 0:
                return Integer.valueOf(((CTRectImpl) obj).sizeOfBorderbottomArray());
            case 1:
                return Byte.valueOf(((EscherBSERecord) obj).getPictureTypeWin32());
            // Kinds 2, 3, 10, 11, 12, 16, 20, 24, 25 and 28 return the getter's result without an
            // explicit boxing call.
            case 2:
                return ((EscherBlipRecord) obj).getPicturedata();
            case 3:
                return ((EscherClientAnchorRecord) obj).getRow2();
            case 4:
                return Integer.valueOf(((EscherDgRecord) obj).getNumShapes());
            // Kind 5 expects the nested file-ID cluster type, not the group record that contains
            // it.
            case 5:
                return Integer.valueOf(((EscherDggRecord.FileIdCluster) obj).getNumShapeIdsUsed());
            case 6:
                return Integer.valueOf(((EscherSplitMenuColorsRecord) obj).getColor1());
            case 7:
                return Integer.valueOf(((MissingCellDummyRecord) obj).getRow());
            case 8:
                return Integer.valueOf(((BOFRecord) obj).getType());
            case 9:
                return Boolean.valueOf(((BoolErrRecord) obj).getBooleanValue());
            case 10:
                return ((CFHeader12Record) obj).getFutureHeader();
            case 11:
                return ((CFRule12Record) obj).getPriority();
            case 12:
                return ((CFRuleBase) obj).getFormula2();
            case 13:
                return Integer.valueOf(((ColumnInfoRecord) obj).getFirstColumn());
            case 14:
                return Integer.valueOf(((CommonObjectDataSubRecord) obj).getReserved3());
            // Here and in kinds 17, 18, 19, 22, 26 and the default, the target is passed to a
            // static method on its own class, and that method's result is returned unchanged.
            case 15:
                return DSFRecord.a((DSFRecord) obj);
            case 16:
                return ((DVRecord) obj).getFormula2();
            case 17:
                return DrawingRecord.a((DrawingRecord) obj);
            case 18:
                return EmbeddedObjectRefSubRecord.f((EmbeddedObjectRefSubRecord) obj);
            case 19:
                return FeatHdrRecord.e((FeatHdrRecord) obj);
            case 20:
                return ((FeatRecord) obj).getCellRefs();
            case 21:
                return Byte.valueOf(((FontRecord) obj).getUnderline());
            case 22:
                return FormulaRecord.b((FormulaRecord) obj);
            case 23:
                return Boolean.valueOf(((HCenterRecord) obj).getHCenter());
            case 24:
                return ((HyperlinkRecord) obj).getLinkOptions();
            case 25:
                return ((LabelRecord) obj).getValue();
            case 26:
                return LbsDataSubRecord.a((LbsDataSubRecord) obj);
            case 27:
                return Integer.valueOf(((MulBlankRecord) obj).getRow());
            case 28:
                return ((NameCommentRecord) obj).getNameText();
            default:
                return NameRecord.b((NameRecord) obj);
        }
    }
}
