/*
 * Constructs a record of one type, chosen by an id fixed at construction, from a
 * RecordInputStream. The same object can also act as a sub-record constructor. That path ignores
 * the id and always builds an UnknownSubRecord from the input, the sub-record type and the size it
 * is passed. Record ids 1 to 12 each map to their own record class, and every other id builds a
 * DimensionsRecord.
 */
package org.apache.poi.hssf.record;

import org.apache.poi.hssf.record.chart.CategorySeriesAxisRecord;
import org.apache.poi.hssf.record.chart.LineFormatRecord;
import org.apache.poi.hssf.record.chart.SeriesChartGroupIndexRecord;
import org.apache.poi.util.LittleEndianInput;

public final class RecordFactory2 implements SubRecord.SubRecordTypes.RecordConstructor, HSSFRecordTypes.RecordConstructor {
    public final int id;

    public RecordFactory2(int i) {
        this.id = i;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        // No case handles id 0, so ids 0 and 13 and above all reach the default.
        switch (this.id) {
            case 1:
                return new WindowTwoRecord(recordInputStream);
            case 2:
                return new FeatHdrRecord(recordInputStream);
            case 3:
                return new LineFormatRecord(recordInputStream);
            case 4:
                return new CategorySeriesAxisRecord(recordInputStream);
            case 5:
                return new SeriesChartGroupIndexRecord(recordInputStream);
            case 6:
                return new VerticalPageBreakRecord(recordInputStream);
            case 7:
                return new FilePassRecord(recordInputStream);
            case 8:
                return new CalcCountRecord(recordInputStream);
            case 9:
                return new BoundSheetRecord(recordInputStream);
            case 10:
                return new MulBlankRecord(recordInputStream);
            case 11:
                return new MergeCellsRecord(recordInputStream);
            case 12:
                return new UserSViewEnd(recordInputStream);
            // For example, ids 0, 13 and -5 all read the stream as a DimensionsRecord.
            default:
                return new DimensionsRecord(recordInputStream);
        }
    }

    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int i, int i2) {
        return new SubRecord.UnknownSubRecord(littleEndianInput, i, i2);
    }
}
