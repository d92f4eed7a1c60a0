/*
 * Reads one value from a target object through a Supplier, with kind choosing which of thirty
 * reads runs and which type the target is cast to. The cases include counts of VML child arrays,
 * values read from Escher drawing records and HSSF records, and an IntList's toArray result. The
 * get method boxes each primitive result. Both fields are fixed at construction, so an instance
 * always reads the same property of the same object.
 */
package app.vml.bridge;

import java.util.function.Supplier;

public final class ShapeStateSupplier implements Supplier {
    /**
     * Values outside 0 to 28, not only 29, read the row of a MulRKRecord.
     */
    public final int kind;
    /**
     * The field is typed Object so one class serves every case. The cast happens inside get, not
     * in the constructor, so a wrong pairing of kind and target throws ClassCastException only
     * when get runs.
     */
    public final Object target;

    public ShapeStateSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        return switch (kind) {
            case 0 -> ((com.microsoft.schemas.vml.impl.CTHandlesImpl) target).sizeOfHArray();
            case 1 -> ((com.microsoft.schemas.vml.impl.CTLineImpl) target).sizeOfBordertopArray();
            case 2 -> ((com.microsoft.schemas.vml.impl.CTShapetypeImpl) target).sizeOfTextdataArray();
            case 3 -> ((org.apache.poi.ddf.EscherArrayProperty) target).getNumberOfElementsInMemory();
            case 4 -> ((org.apache.poi.ddf.EscherBSERecord) target).getTag();
            case 5 -> ((org.apache.poi.ddf.EscherChildAnchorRecord) target).getDx2();
            case 6 -> ((org.apache.poi.ddf.EscherClientDataRecord) target).getRemainingData();
            case 7 -> ((org.apache.poi.ddf.EscherMetafileBlip) target).getSizeEMU();
            case 8 -> ((org.apache.poi.ddf.EscherSpRecord) target).getShapeType();
            // Some kinds call a static method of the target's class with the target as its
            // argument, instead of an instance getter.
            case 9 -> org.apache.poi.ddf.EscherTextboxRecord.a((org.apache.poi.ddf.EscherTextboxRecord) target);
            case 10 -> ((org.apache.poi.hssf.record.BOFRecord) target).getHistoryBitMask();
            case 11 -> ((org.apache.poi.hssf.record.BottomMarginRecord) target).getMargin();
            case 12 -> ((org.apache.poi.hssf.record.CFHeaderBase) target).getEnclosingCellRange();
            case 13 -> ((org.apache.poi.hssf.record.CFRule12Record) target).getDataBarFormatting();
            case 14 -> org.apache.poi.hssf.record.CRNRecord.a((org.apache.poi.hssf.record.CRNRecord) target);
            case 15 -> org.apache.poi.hssf.record.ColumnInfoRecord.a((org.apache.poi.hssf.record.ColumnInfoRecord) target);
            case 16 -> org.apache.poi.hssf.record.DBCellRecord.a((org.apache.poi.hssf.record.DBCellRecord) target);
            case 17 -> ((org.apache.poi.hssf.record.DVALRecord) target).getVerticalPos();
            case 18 -> ((org.apache.poi.hssf.record.DefaultRowHeightRecord) target).getOptionFlags();
            case 19 -> org.apache.poi.hssf.record.DrawingSelectionRecord.c((org.apache.poi.hssf.record.DrawingSelectionRecord) target);
            case 20 -> org.apache.poi.hssf.record.ExternSheetRecord.a((org.apache.poi.hssf.record.ExternSheetRecord) target);
            case 21 -> org.apache.poi.hssf.record.FeatHdrRecord.c((org.apache.poi.hssf.record.FeatHdrRecord) target);
            case 22 -> ((org.apache.poi.hssf.record.FileSharingRecord) target).getReadOnly();
            case 23 -> ((org.apache.poi.hssf.record.FormatRecord) target).getIndexCode();
            case 24 -> org.apache.poi.hssf.record.FtCblsSubRecord.a((org.apache.poi.hssf.record.FtCblsSubRecord) target);
            case 25 -> ((org.apache.poi.hssf.record.HideObjRecord) target).getHideObj();
            case 26 -> ((org.apache.poi.util.IntList) target).toArray();
            case 27 -> org.apache.poi.hssf.record.LbsDataSubRecord.c((org.apache.poi.hssf.record.LbsDataSubRecord) target);
            case 28 -> org.apache.poi.hssf.record.LbsDataSubRecord.LbsDropData.b((org.apache.poi.hssf.record.LbsDataSubRecord.LbsDropData) target);
            default -> ((org.apache.poi.hssf.record.MulRKRecord) target).getRow();
        };
    }
}
