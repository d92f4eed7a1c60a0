/*
 * Reads one property of a record each time it is asked: an instance holds a record and an integer
 * id, and get reads the property that the id selects. The id picks both the record type to cast to
 * and the accessor to call. The record passed in must therefore be an instance of the type cast in
 * the matching case, or get throws ClassCastException. Ids 0 to 28 have their own cases, and every
 * other id, negative ones included, falls into the TableRecord default. Nothing is cached, so each
 * call reflects the record's current state.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

public final class GenericRecordFieldSupplier2 implements Supplier {
    /**
     * Selects the branch in get. The constructor does not check it against the record, so a
     * mismatch shows up only when get runs.
     */
    public final int id;
    /**
     * Held by reference rather than copied, so get sees changes made to the record after
     * construction.
     */
    public final GenericRecord rec;

    public GenericRecordFieldSupplier2(GenericRecord genericRecord, int i) {
        this.id = i;
        this.rec = genericRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        GenericRecord genericRecord = this.rec;
        // Primitive results are boxed to Object on return; case 14 does this explicitly with
        // Boolean.valueOf.
        switch (i) {
            case 0:
                // Helpers with one-letter names, as here and in cases 2, 8, 10, 11 and 18 to 21,
                // 23 and 28, take the record as their only argument, and get returns whatever they
                // return.
                return SubRecord.UnknownSubRecord.a((SubRecord.UnknownSubRecord) genericRecord);
            case 1:
                return ((AutoFilterInfoRecord) genericRecord).getNumEntries();
            case 2:
                return BoolErrRecord.b((BoolErrRecord) genericRecord);
            case 3:
                return ((BoundSheetRecord) genericRecord).isVeryHidden();
            case 4:
                return ((CFRule12Record) genericRecord).getParsedExpressionScale();
            case 5:
                return ((CFRuleBase) genericRecord).getPatternFormatting();
            case 6:
                return ((CellRecord) genericRecord).getXFIndex();
            case 7:
                return ((CommonObjectDataSubRecord) genericRecord).getReserved1();
            case 8:
                return DConRefRecord.b((DConRefRecord) genericRecord);
            case 9:
                return ((DVRecord) genericRecord).getErrorText();
            case 10:
                return DimensionsRecord.a((DimensionsRecord) genericRecord);
            case 11:
                return EmbeddedObjectRefSubRecord.b((EmbeddedObjectRefSubRecord) genericRecord);
            case 12:
                return ((FeatRecord) genericRecord).getCbFeatData();
            case 13:
                return ((FontRecord) genericRecord).getBoldWeight();
            case 14:
                return Boolean.valueOf(((FormulaRecord) genericRecord).isSharedFormula());
            case 15:
                return ((GutsRecord) genericRecord).getRowLevelMax();
            case 16:
                return ((HyperlinkRecord) genericRecord).getTextMark();
            case 17:
                return ((LabelRecord) genericRecord).getStringLength();
            case 18:
                return LbsDataSubRecord.d((LbsDataSubRecord) genericRecord);
            case 19:
                return NameCommentRecord.b((NameCommentRecord) genericRecord);
            case 20:
                return NameRecord.c((NameRecord) genericRecord);
            case 21:
                return ObjRecord.b((ObjRecord) genericRecord);
            case 22:
                return ((OldFormulaRecord) genericRecord).getValue();
            case 23:
                return PageBreakRecord.Break.c((PageBreakRecord.Break) genericRecord);
            case 24:
                return ((PaneRecord) genericRecord).getLeftColumn();
            case 25:
                return ((PrintSetupRecord) genericRecord).getOptions();
            case 26:
                return ((RowRecord) genericRecord).getOptionFlags2();
            case 27:
                return ((SelectionRecord) genericRecord).getPane();
            case 28:
                return StyleRecord.c((StyleRecord) genericRecord);
            // Reached by id 29 and by any id without a case of its own; for example, 30 and -1
            // both cast the record to TableRecord.
            default:
                return TableRecord.b((TableRecord) genericRecord);
        }
    }
}
