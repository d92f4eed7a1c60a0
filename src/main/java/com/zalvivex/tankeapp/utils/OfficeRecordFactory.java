/*
 * Adapts Apache POI's factory callbacks so one object can build legacy binary spreadsheet records
 * from a RecordInputStream, empty OOXML document parts, and parts bound to an existing
 * PackagePart. The integer type chosen at construction decides which class each callback creates.
 * Each branch either calls a POI constructor directly or defers to the constructor POI registers
 * for a relation, so the result matches what POI itself makes for that relation. The only state is
 * the final type, so calls do not affect one another and may come in any order.
 */
package com.zalvivex.tankeapp.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.poi.hssf.record.AutoFilterInfoRecord;
import org.apache.poi.hssf.record.BookBoolRecord;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.ExternSheetRecord;
import org.apache.poi.hssf.record.ExternalNameRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NameCommentRecord;
import org.apache.poi.hssf.record.PaneRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.chart.ChartFRTInfoRecord;
import org.apache.poi.hssf.record.chart.FontBasisRecord;
import org.apache.poi.hssf.record.chart.ObjectLinkRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xssf.usermodel.XSSFPivotCacheRecords;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xwpf.usermodel.XWPFComments;
import org.apache.poi.xwpf.usermodel.XWPFRelation;

/**
 * Each instance serves all of these constructor interfaces at once, and the type
 * passed at construction picks the variant in every method. A type meant for one method still
 * gives the default in the others; for example, type 2 builds a StringRecord from apply but an
 * XWPFPictureData from init().
 */
public final class OfficeRecordFactory implements RetryQueue.Clock, HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor, POIXMLRelation.NoArgConstructor, POIXMLRelation.PackagePartConstructor {
    // Selects which variant each factory method produces
    public final int type;

    /**
     * Any int is accepted. A value that a method's switch does not match falls to that method's
     * default branch, so an unlisted type still yields an object rather than failing.
     */
    public OfficeRecordFactory(int type) {
        this.type = type;
    }

    /**
     * Returns a stream over the first length bytes of buffer without copying it, so later changes
     * to buffer show through. ByteArrayInputStream clamps a length past the array's end to the
     * array size.
     */
    public final InputStream a(int length, byte[] buffer) {
        return new ByteArrayInputStream(buffer, 0, length);
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        // Types 2 through 13 each select an HSSF record class whose constructor reads that
        // record's body from the stream. Every other value, such as 0, 1 or 14, produces a
        // DVALRecord, so the stream must hold the body of the record this type selects.
        switch (this.type) {
            case 2:
                return new StringRecord(recordInputStream);
            case 3:
                return new ChartFRTInfoRecord(recordInputStream);
            case 4:
                return new NameCommentRecord(recordInputStream);
            case 5:
                return new ExternSheetRecord(recordInputStream);
            case 6:
                return new ObjectLinkRecord(recordInputStream);
            case 7:
                return new FontBasisRecord(recordInputStream);
            case 8:
                return new ExternalNameRecord(recordInputStream);
            case 9:
                return new PaneRecord(recordInputStream);
            case 10:
                return new ColumnInfoRecord(recordInputStream);
            case 11:
                return new AutoFilterInfoRecord(recordInputStream);
            case 12:
                return new BookBoolRecord(recordInputStream);
            case 13:
                return new LabelSSTRecord(recordInputStream);
            default:
                return new DVALRecord(recordInputStream);
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public final POIXMLDocumentPart init() {
        // Types 16, 20, 23, 24, 25 and 26 defer to POI's registered no-arg constructor for the
        // named relation, while 27 and 28 build their parts directly. Types 24 and 25 take the
        // same relation and give the same kind of part.
        switch (this.type) {
            case 16:
                return XSLFRelation.NOTES.getNoArgConstructor().init();
            case 20:
                return XSLFRelation.NOTES_MASTER.getNoArgConstructor().init();
            case 23:
                return XSSFRelation.CHART.getNoArgConstructor().init();
            case 24:
                return XSSFRelation.IMAGES.getNoArgConstructor().init();
            case 25:
                return XSSFRelation.IMAGES.getNoArgConstructor().init();
            case 26:
                return XSSFRelation.VBA_MACROS.getNoArgConstructor().init();
            case 27:
                return new XSSFPivotCacheRecords();
            case 28:
                return new XWPFComments();
            default:
                return XWPFRelation.IMAGES.getNoArgConstructor().init();
        }
    }

    /**
     * The type is not consulted: every instance hands the input, size and object type to POI's
     * constructor for EMBEDDED_OBJECT_REF, so the result and any read failure come from there.
     */
    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int size, int objectType) {
        return SubRecord.SubRecordTypes.EMBEDDED_OBJECT_REF.recordConstructor.apply(littleEndianInput, size, objectType);
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public final POIXMLDocumentPart init(PackagePart packagePart) {
        // Cases 17 and 18 and the default all construct XSLFPictureData from the part, so the type
        // has no effect on this method's result.
        switch (this.type) {
            case 17:
                return new XSLFPictureData(packagePart);
            case 18:
                return new XSLFPictureData(packagePart);
            default:
                return new XSLFPictureData(packagePart);
        }
    }
}
