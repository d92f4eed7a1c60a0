/*
 * Reads one property of a record each time it is asked, with the property chosen by the id fixed
 * at construction. Ids 0 and 1 expect the nested types ExternSheetRecord.RefSubRecord and
 * PaletteRecord.PColor, the same two types that ListAddConsumer and RecordCopyFunction handle
 * under ids 0 and 1. Ids 2 to 28 expect various record types. Every other id reads the horizontal
 * text alignment of a TextObjectRecord. A record of the wrong type for the id makes get throw
 * ClassCastException.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

public final class GenericRecordValueSupplier2 implements Supplier {
    /**
     * Decides both the cast and the accessor in get. No range check is made, so unknown ids
     * silently take the default branch.
     */
    public final int id;
    public final GenericRecord rec;

    public GenericRecordValueSupplier2(GenericRecord genericRecord, int i) {
        this.id = i;
        this.rec = genericRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        GenericRecord genericRecord = this.rec;
        // Cases 3 and 4 cast to the base types CFHeaderBase and CFRuleBase. Any subclass of these
        // works for those ids.
        switch (i) {
            case 0:
                return ((ExternSheetRecord.RefSubRecord) genericRecord).getExtBookIndex();
            case 1:
                return PaletteRecord.PColor.b((PaletteRecord.PColor) genericRecord);
            case 2:
                return ((BOFRecord) genericRecord).getRequiredVersion();
            case 3:
                return ((CFHeaderBase) genericRecord).getCellRanges();
            case 4:
                return ((CFRuleBase) genericRecord).getConditionType();
            case 5:
                return CRNRecord.b((CRNRecord) genericRecord);
            case 6:
                // Both getHidden and isBiff2 in case 21 return booleans, wrapped with
                // Boolean.valueOf before they are returned.
                return Boolean.valueOf(((ColumnInfoRecord) genericRecord).getHidden());
            case 7:
                return DBCellRecord.b((DBCellRecord) genericRecord);
            case 8:
                return ((DVALRecord) genericRecord).getObjectID();
            case 9:
                return ((DefaultRowHeightRecord) genericRecord).getRowHeight();
            case 10:
                return DrawingSelectionRecord.e((DrawingSelectionRecord) genericRecord);
            case 11:
                return ((FileSharingRecord) genericRecord).getPassword();
            case 12:
                return FormatRecord.a((FormatRecord) genericRecord);
            case 13:
                return ((FtCfSubRecord) genericRecord).getFlags();
            case 14:
                return HyperlinkRecord.b((HyperlinkRecord) genericRecord);
            case 15:
                return InterfaceHdrRecord.a((InterfaceHdrRecord) genericRecord);
            case 16:
                return LbsDataSubRecord.e((LbsDataSubRecord) genericRecord);
            case 17:
                return LbsDataSubRecord.LbsDropData.c((LbsDataSubRecord.LbsDropData) genericRecord);
            case 18:
                return ((MulRKRecord) genericRecord).getFirstColumn();
            case 19:
                return ((NameRecord) genericRecord).getHelpTopicText();
            case 20:
                return ((NoteRecord) genericRecord).getFlags();
            case 21:
                return Boolean.valueOf(((OldCellRecord) genericRecord).isBiff2());
            case 22:
                return ((OldSheetRecord) genericRecord).getSheetname();
            case 23:
                return ((PrintSetupRecord) genericRecord).getPaperSize();
            case 24:
                return ProtectionRev4Record.a((ProtectionRev4Record) genericRecord);
            case 25:
                return ((RowRecord) genericRecord).getLastCol();
            case 26:
                return SSTRecord.a((SSTRecord) genericRecord);
            case 27:
                return SharedFormulaRecord.b((SharedFormulaRecord) genericRecord);
            case 28:
                return Boolean.valueOf(((SupBookRecord) genericRecord).isAddInFunctions());
            // Reached by 29 and by any id without its own case, so a mistyped id shows up as a
            // ClassCastException against TextObjectRecord.
            default:
                return ((TextObjectRecord) genericRecord).getHorizontalTextAlignment();
        }
    }
}
