/*
 * Reads one property of a record each time it is asked, with the property chosen by an integer id
 * fixed at construction. As in the other record suppliers, the id decides both the cast and the
 * call. Passing a record of another type makes get throw ClassCastException rather than return
 * null. Ids 0 to 28 have their own branches, and every other id reads the active cell row of a
 * SelectionRecord. The record is read afresh on every call, so the value can change between calls
 * if the record does.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;
import org.apache.poi.ss.formula.Formula;

public final class GenericRecordPropertySupplier implements Supplier {
    /**
     * Never changed after construction. Its value alone decides which record type get expects.
     */
    public final int id;
    public final GenericRecord rec;

    public GenericRecordPropertySupplier(GenericRecord genericRecord, int i) {
        this.id = i;
        this.rec = genericRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        GenericRecord genericRecord = this.rec;
        // Cases 5 and 9 both call getFormula1, but on different types: CFRuleBase for id 5 and
        // DVRecord for id 9.
        switch (i) {
            case 0:
                return SubRecord.UnknownSubRecord.b((SubRecord.UnknownSubRecord) genericRecord);
            case 1:
                return ((BOFRecord) genericRecord).getVersion();
            case 2:
                // Boxed with Boolean.valueOf so the primitive result fits the Object return type.
                return Boolean.valueOf(((BoolErrRecord) genericRecord).isBoolean());
            case 3:
                return CFHeader12Record.a((CFHeader12Record) genericRecord);
            case 4:
                return CFRule12Record.d((CFRule12Record) genericRecord);
            case 5:
                return ((CFRuleBase) genericRecord).getFormula1();
            case 6:
                return ((CodepageRecord) genericRecord).getCodepage();
            case 7:
                return ((CommonObjectDataSubRecord) genericRecord).getReserved2();
            case 8:
                return ((DConRefRecord) genericRecord).getReadablePath();
            case 9:
                return ((DVRecord) genericRecord).getFormula1();
            case 10:
                return ((DrawingRecord) genericRecord).getRecordData();
            case 11:
                return EmbeddedObjectRefSubRecord.h((EmbeddedObjectRefSubRecord) genericRecord);
            // Casts to the Formula type from the formula package instead of a record class, so the
            // record given with id 12 must implement Formula.
            case 12:
                return ((Formula) genericRecord).getTokens();
            case 13:
                return FeatRecord.a((FeatRecord) genericRecord);
            case 14:
                return ((FontRecord) genericRecord).getSuperSubScript();
            case 15:
                return FormulaRecord.c((FormulaRecord) genericRecord);
            case 16:
                return ((GutsRecord) genericRecord).getColLevelMax();
            case 17:
                return ((HyperlinkRecord) genericRecord).getAddress();
            case 18:
                return Boolean.valueOf(((LabelRecord) genericRecord).isUnCompressedUnicode());
            case 19:
                return LbsDataSubRecord.h((LbsDataSubRecord) genericRecord);
            case 20:
                return NameCommentRecord.a((NameCommentRecord) genericRecord);
            case 21:
                return ((NameRecord) genericRecord).getBuiltInName();
            case 22:
                return ObjRecord.a((ObjRecord) genericRecord);
            case 23:
                return OldLabelRecord.a((OldLabelRecord) genericRecord);
            case 24:
                return PageBreakRecord.Break.b((PageBreakRecord.Break) genericRecord);
            case 25:
                return ((PaneRecord) genericRecord).getActivePane();
            case 26:
                return ((PrintSetupRecord) genericRecord).getHResolution();
            case 27:
                return ((RefModeRecord) genericRecord).getMode();
            case 28:
                return ((RowRecord) genericRecord).getXFIndex();
            // Any id outside 0 to 28 lands here; id 29, for example, needs a SelectionRecord.
            default:
                return ((SelectionRecord) genericRecord).getActiveCellRow();
        }
    }
}
