/*
 * Supplies one object that can serve as several Apache POI callbacks at once. It builds HSSF
 * records from a RecordInputStream, creates empty or package-backed OOXML document parts, builds a
 * sub-record, and classifies formula cells. The final type given at construction picks the branch
 * in the record and part methods, while the sub-record, parent-part and cell-stability methods
 * ignore it. A number means different things to different methods and to OfficeRecordFactory: type
 * 2 builds a ChartStartBlockRecord here but a StringRecord there. No other state exists, so call
 * order does not matter.
 */
package com.zalvivex.tankeapp.utils;

import java.io.IOException;

import org.apache.poi.hssf.record.CodepageRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HeaderFooterRecord;
import org.apache.poi.hssf.record.LeftMarginRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.RefModeRecord;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SCLRecord;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.chart.AxisOptionsRecord;
import org.apache.poi.hssf.record.chart.ChartStartBlockRecord;
import org.apache.poi.hssf.record.chart.FrameRecord;
import org.apache.poi.hssf.record.chart.SeriesListRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.ss.formula.IStabilityClassifier;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xdgf.usermodel.XDGFMasters;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xwpf.usermodel.XWPFComments;
import org.apache.xmlbeans.XmlException;

public final class OfficeTypeFactory implements IStabilityClassifier, RetryQueue.SessionProvider, POIXMLRelation.NoArgConstructor, org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor, org.apache.poi.ooxml.POIXMLRelation.ParentPartConstructor, HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor {
    // Selects which variant each factory method produces
    public final int type;

    /**
     * Any int is accepted, and unmatched values go to each method's default. For example, type 16
     * gives XDGFMasters from init(PackagePart), but a StylesTable from init() and a
     * TextObjectRecord from apply.
     */
    public OfficeTypeFactory(int type) {
        this.type = type;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        // Types 1 through 12 each select an HSSF record class that reads its body from the stream.
        // Any other value, such as 0 or 13, yields a TextObjectRecord.
        switch (this.type) {
            case 1:
                return new RowRecord(recordInputStream);
            case 2:
                return new ChartStartBlockRecord(recordInputStream);
            case 3:
                return new HeaderFooterRecord(recordInputStream);
            case 4:
                return new SeriesListRecord(recordInputStream);
            case 5:
                return new FrameRecord(recordInputStream);
            case 6:
                return new AxisOptionsRecord(recordInputStream);
            case 7:
                return new LeftMarginRecord(recordInputStream);
            case 8:
                return new CodepageRecord(recordInputStream);
            case 9:
                return new GutsRecord(recordInputStream);
            case 10:
                return new SCLRecord(recordInputStream);
            case 11:
                return new RefModeRecord(recordInputStream);
            case 12:
                return new ExtSSTRecord(recordInputStream);
            default:
                return new TextObjectRecord(recordInputStream);
        }
    }

    /**
     * The indices are ignored, so the answer holds for any sheet, row or column, even ones that do
     * not exist.
     */
    @Override // org.apache.poi.ss.formula.IStabilityClassifier
    public final boolean isCellFinal(int sheetIndex, int rowIndex, int columnIndex) {
        // Like IStabilityClassifier.TOTALLY_IMMUTABLE: every cell is final.
        return true;
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public final POIXMLDocumentPart init() {
        // Type 17 gives the comment-authors part, and 18 to 20 share the image relation's no-arg
        // constructor. Every other value, including 16 and 21, creates an empty StylesTable
        // directly.
        switch (this.type) {
            case 17:
                return XSLFRelation.COMMENT_AUTHORS.getNoArgConstructor().init();
            case 18:
                return XSLFRelation.IMAGES.getNoArgConstructor().init();
            case 19:
                return XSLFRelation.IMAGES.getNoArgConstructor().init();
            case 20:
                return XSLFRelation.IMAGES.getNoArgConstructor().init();
            default:
                return new StylesTable();
        }
    }

    /**
     * Always delegates to POI's registered constructor for FT_CBLS, whatever the type.
     */
    @Override // org.apache.poi.hssf.record.SubRecord.SubRecordTypes.RecordConstructor
    public final SubRecord apply(LittleEndianInput littleEndianInput, int size, int objectType) {
        return SubRecord.SubRecordTypes.FT_CBLS.recordConstructor.apply(littleEndianInput, size, objectType);
    }

    /**
     * Ignores the type: each call builds XWPFComments tied to the given parent and package part.
     */
    @Override // org.apache.poi.ooxml.POIXMLRelation.ParentPartConstructor
    public final POIXMLDocumentPart init(POIXMLDocumentPart parent, PackagePart packagePart) {
        return new XWPFComments(parent, packagePart);
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public final POIXMLDocumentPart init(PackagePart packagePart) throws IOException, XmlException {
        // Only type 16 is built directly. Types 21, 24, 25 and 26 defer to POI's package-part
        // constructor for their relation, and any other value, 17 to 20 among them, goes to the
        // VBA macros relation. IOException and XmlException come from those constructors.
        switch (this.type) {
            case 16:
                return new XDGFMasters(packagePart);
            case 21:
                return XSLFRelation.NOTES_MASTER.getPackagePartConstructor().init(packagePart);
            case 24:
                return XSSFRelation.CHART.getPackagePartConstructor().init(packagePart);
            case 25:
                return XSSFRelation.IMAGES.getPackagePartConstructor().init(packagePart);
            case 26:
                return XSSFRelation.IMAGES.getPackagePartConstructor().init(packagePart);
            default:
                return XSSFRelation.VBA_MACROS.getPackagePartConstructor().init(packagePart);
        }
    }
}
