/*
 * Defers a single read on a record until get() is called. The constructor stores the record and
 * kind; get switches on kind, casts the record to the type that case names and returns one value
 * from it. Each call reads afresh, and the caller must cast the Object result to the type the kind
 * produces.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.GenericRecord;

/**
 * Accepts any GenericRecord, not just Record. Note the argument order: record first, then kind.
 */
public final class BofToTopMarginSupplier implements Supplier {
    /**
     * Numbered on its own scheme: kind 28 here wants a TableStylesRecord, the type
     * BofToTableStylesSupplier reads only under its default.
     */
    public final int kind;
    /**
     * Kept as passed in; whether it fits kind is only found out when get casts it.
     */
    public final GenericRecord record;

    public BofToTopMarginSupplier(final GenericRecord record, final int kind) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        // The cast happens only when get runs, so a mismatched record fails late with
        // ClassCastException. Kinds other than 0 to 28 expect a TopMarginRecord. Primitive results
        // come back boxed.
        switch (this.kind) {
            // Reached by any kind not listed, for example 29, 100 or -1; the record must then be a
            // TopMarginRecord.
            default: {
                return ((TopMarginRecord)this.record).getMargin();
            }
            case 28: {
                return TableStylesRecord.f((TableStylesRecord) this.record);
            }
            case 27: {
                // Boolean getters such as this one, 7 and 1 come back as Boolean objects.
                return ((SupBookRecord)this.record).isInternalReferences();
            }
            case 26: {
                return ((SelectionRecord)this.record).getActiveCellRef();
            }
            case 25: {
                return ((SCLRecord)this.record).getDenominator();
            }
            case 24: {
                return ((RefreshAllRecord)this.record).getRefreshAll();
            }
            case 23: {
                return ((PrintSetupRecord)this.record).getHeaderMargin();
            }
            case 22: {
                return PasswordRev4Record.a((PasswordRev4Record) this.record);
            }
            case 21: {
                return ((OldLabelRecord)this.record).getValue();
            }
            case 20: {
                return ((NameRecord)this.record).getNameText();
            }
            case 19: {
                return ((NameCommentRecord)this.record).getCommentText();
            }
            case 18: {
                // Kind 18 expects a MulBlankRecord in BofToTableStylesSupplier too, but there it
                // is passed to a static method rather than read through getFirstColumn.
                return ((MulBlankRecord)this.record).getFirstColumn();
            }
            case 17: {
                // Kind 17 needs the nested LbsDropData type, not LbsDataSubRecord itself.
                return LbsDataSubRecord.LbsDropData.e((LbsDataSubRecord.LbsDropData) this.record);
            }
            case 16: {
                return LabelSSTRecord.a((LabelSSTRecord) this.record);
            }
            case 15: {
                return ((IndexRecord)this.record).getFirstRow();
            }
            case 14: {
                return ((FormulaRecord)this.record).getFormula();
            }
            case 13: {
                // FontRecord is expected under kind 13 in both suppliers; here it yields the
                // family, there the font name.
                return ((FontRecord)this.record).getFamily();
            }
            case 12: {
                return ((FeatRecord)this.record).getSharedFeature();
            }
            case 11: {
                return FeatHdrRecord.d((FeatHdrRecord) this.record);
            }
            case 10: {
                return EmbeddedObjectRefSubRecord.a((EmbeddedObjectRefSubRecord) this.record);
            }
            case 9: {
                return DrawingSelectionRecord.d((DrawingSelectionRecord) this.record);
            }
            case 8: {
                return DVRecord.b((DVRecord) this.record);
            }
            case 7: {
                return ((DSFRecord)this.record).isBiff5BookStreamPresent();
            }
            case 6: {
                return ((ContinueRecord)this.record).getData();
            }
            case 5: {
                // ColumnInfoRecord under kind 5 gives the last column here and the XF index in
                // BofToTableStylesSupplier.
                return ((ColumnInfoRecord)this.record).getLastColumn();
            }
            case 4: {
                return ((CRNCountRecord)this.record).getNumberOfCRNs();
            }
            case 3: {
                return CFRule12Record.e((CFRule12Record) this.record);
            }
            case 2: {
                // Kind 2 casts to the base type, so any CFHeaderBase subclass is accepted.
                return ((CFHeaderBase)this.record).getID();
            }
            case 1: {
                return ((BoolErrRecord)this.record).isError();
            }
            case 0: {
                // Kind 0 needs a BOFRecord here too, but the value comes from a static method on
                // BOFRecord, not from getBuildYear.
                return BOFRecord.a((BOFRecord) this.record);
            }
        }
    }
}
