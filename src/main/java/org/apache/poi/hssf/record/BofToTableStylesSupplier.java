/*
 * Reads one value from a record on demand. The constructor stores the record and a kind, and each
 * get() casts the record to the type that kind requires and returns one of its values. Nothing is
 * cached, so two calls can return different values if the record changes in between. As a raw
 * Supplier it hands back an Object that the caller must cast to the type the chosen kind yields.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

/**
 * Accepts any GenericRecord. The argument order is record first, then kind, as in BofToTopMarginSupplier.
 */
public final class BofToTableStylesSupplier implements Supplier {
    /**
     * Picks both the expected record type and the value read. The same number means something else
     * in BofToTopMarginSupplier; kind 13 gives the font name here but the font family there.
     */
    public final int kind;
    /**
     * Typed as GenericRecord so one field can hold the record for any kind; nothing checks at
     * construction that it matches kind.
     */
    public final GenericRecord record;

    public BofToTableStylesSupplier(final GenericRecord record, final int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        // The cast for the chosen kind happens only when get runs, so a record of the wrong type
        // fails late with ClassCastException. Kinds other than 0 to 28 expect a TableStylesRecord.
        // Primitive results come back boxed.
        switch (this.kind) {
            // A switch matches by value, so placing default first changes nothing; kinds such as
            // 29 or -1 land here.
            default: {
                return TableStylesRecord.e((TableStylesRecord) this.record);
            }
            // The cases are listed from 28 down, which does not affect which one is chosen.
            case 28: {
                return ((SupBookRecord)this.record).getNumberOfSheets();
            }
            case 27: {
                return ((SharedFormulaRecord)this.record).getRange();
            }
            case 26: {
                return ((SSTRecord)this.record).getNumUniqueStrings();
            }
            case 25: {
                return ((RowRecord)this.record).getRowNumber();
            }
            case 24: {
                // Some kinds pass the record to a static method of its class instead of calling a
                // getter on it; the cast requirement is the same either way.
                return ProtectRecord.a((ProtectRecord) this.record);
            }
            case 23: {
                return ((PrintGridlinesRecord)this.record).getPrintGridlines();
            }
            case 22: {
                return OldSheetRecord.a((OldSheetRecord) this.record);
            }
            case 21: {
                return ((OldCellRecord)this.record).getRow();
            }
            case 20: {
                return ((NoteRecord)this.record).getRow();
            }
            case 19: {
                return ((NameRecord)this.record).getCustomMenuText();
            }
            case 18: {
                // Kind 18 here and in BofToTopMarginSupplier both expect a MulBlankRecord, yet
                // read different values, so the two suppliers cannot share kind numbers.
                return MulBlankRecord.a((MulBlankRecord)this.record);
            }
            case 17: {
                // Kind 17 needs the nested LbsDropData type, while kind 16 takes LbsDataSubRecord
                // itself.
                return LbsDataSubRecord.LbsDropData.a((LbsDataSubRecord.LbsDropData) this.record);
            }
            case 16: {
                return LbsDataSubRecord.g((LbsDataSubRecord) this.record);
            }
            case 15: {
                return HeaderFooterRecord.a((HeaderFooterRecord) this.record);
            }
            case 14: {
                return ((FormulaSpecialCachedValue)this.record).getTypeCode();
            }
            case 13: {
                return ((FontRecord)this.record).getFontName();
            }
            case 12: {
                return ((FilePassRecord)this.record).getEncryptionInfo();
            }
            case 11: {
                return FeatHdrRecord.a((FeatHdrRecord) this.record);
            }
            case 10: {
                return EmbeddedObjectRefSubRecord.d((EmbeddedObjectRefSubRecord) this.record);
            }
            case 9: {
                return DrawingSelectionRecord.b((DrawingSelectionRecord) this.record);
            }
            case 8: {
                return ((DefaultColWidthRecord)this.record).getColWidth();
            }
            case 7: {
                return ((DVALRecord)this.record).getHorizontalPos();
            }
            case 6: {
                return ((CountryRecord)this.record).getCurrentCountry();
            }
            case 5: {
                // Kind 5 expects a ColumnInfoRecord in both suppliers, but here it reads the XF
                // index and there the last column.
                return ((ColumnInfoRecord)this.record).getXFIndex();
            }
            case 4: {
                return CRNRecord.c((CRNRecord) this.record);
            }
            case 3: {
                return CFRule12Record.b((CFRule12Record) this.record);
            }
            case 2: {
                // Casts to the base type, so any CFHeaderBase subclass is accepted.
                return ((CFHeaderBase)this.record).getNeedRecalculation();
            }
            case 1: {
                return BoolErrRecord.a((BoolErrRecord) this.record);
            }
            case 0: {
                // Kind 0 in both suppliers expects a BOFRecord; this one reads the build year.
                return ((BOFRecord)this.record).getBuildYear();
            }
        }
    }
}
