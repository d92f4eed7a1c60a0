/*
 * Gathers several factory and callback roles in one object whose integer kind, fixed at
 * construction, picks the branch each role takes. The HSSF record reader, the POIXML part
 * constructors and the DrawingML text property fetchers each switch on kind separately, so one
 * value can match a named case in one method and the default in another. Only the sub-record
 * reader ignores kind. No state beyond kind is kept, so an instance can be reused for any number
 * of calls.
 */
package org.apache.poi.hssf.record;

import java.util.function.Consumer;

import org.apache.poi.hssf.record.chart.DataLabelExtensionRecord;
import org.apache.poi.hssf.record.chart.DefaultDataLabelTextPropertiesRecord;
import org.apache.poi.hssf.record.chart.SeriesLabelsRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFDiagramDrawing;
import org.apache.poi.xslf.usermodel.XSLFObjectData;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class EndSubRecordPartFactory implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor, POIXMLRelation.NoArgConstructor, POIXMLRelation.PackagePartConstructor, ParagraphPropertyFetcher.ParaPropFetcher, CharacterPropertyFetcher.CharPropFetcher {
    /**
     * Selector read by the switches below; being final, it keeps an instance on the same branches
     * for its whole lifetime.
     */
    public final int kind;

    public EndSubRecordPartFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Record apply(final RecordInputStream t) {
        // Kinds 0 to 11 each build a distinct record type from t; any other value, negative
        // included, falls to the default and parses a ProtectionRev4Record. Example: kind 4 gives
        // DefaultDataLabelTextPropertiesRecord here, but XWPFStyles from init() and XSSFSheet from
        // init(PackagePart).
        switch (this.kind) {
            default: {
                return new ProtectionRev4Record(t);
            }
            case 10: {
                return new MMSRecord(t);
            }
            case 9: {
                return new CountryRecord(t);
            }
            case 8: {
                return new ObjRecord(t);
            }
            case 7: {
                return new EOFRecord(t);
            }
            case 6: {
                return new NoteRecord(t);
            }
            case 5: {
                return new WindowProtectRecord(t);
            }
            case 4: {
                return new DefaultDataLabelTextPropertiesRecord(t);
            }
            case 3: {
                return new SeriesLabelsRecord(t);
            }
            case 2: {
                return new DataLabelExtensionRecord(t);
            }
            case 1: {
                return new StyleRecord(t);
            }
            case 0: {
                return new BlankRecord(t);
            }
            case 11: {
                return new DrawingRecord(t);
            }
        }
    }

    @Override
    public final void fetch(final CTTextCharacterProperties t, final Consumer consumer) {
        // The switch holds only a default, so every kind delegates to XSLFTextRun.b with the same
        // arguments.
        switch (this.kind) {
            default: {
                XSLFTextRun.b(t, consumer);
            }
        }
    }

    @Override
    public final POIXMLDocumentPart init() {
        // Mapped kinds are 0, 1 and 8 to 13; kinds 2 to 7 and all others fall to XWPFStyles. Kinds
        // 12 and 13 share a result type, as do 8 and 9, and each call constructs a new part.
        switch (this.kind) {
            default: {
                return new XWPFStyles();
            }
            case 13: {
                return new XWPFPictureData();
            }
            case 12: {
                return new XWPFPictureData();
            }
            case 11: {
                return new XSSFWorkbook();
            }
            case 10: {
                return new XSSFPivotTable();
            }
            case 9: {
                return new XSSFPictureData();
            }
            case 8: {
                return new XSSFPictureData();
            }
            case 1: {
                return new XSLFSlide();
            }
            case 0: {
                return new XSLFDiagramDrawing();
            }
        }
    }

    @Override
    public final SubRecord apply(final LittleEndianInput littleEndianInput, final int n, final int n2) {
        // kind is not consulted: every instance builds an EndSubRecord, passing the input and both
        // ints through unchanged.
        return new EndSubRecord(littleEndianInput, n, n2);
    }

    @Override
    public final void fetch(final CTTextParagraphProperties t, final Consumer consumer) {
        // Only kind 4 selects XSLFTextParagraph.x; every other kind uses w.
        switch (this.kind) {
            default: {
                XSLFTextParagraph.w(t, consumer);
                return;
            }
            case 4: {
                XSLFTextParagraph.x(t, consumer);
                return;
            }
        }
    }

    @Override
    public final POIXMLDocumentPart init(final PackagePart packagePart) {
        // Only kinds 2 and 3 build XSLF parts; any other kind, such as 0 or 11, wraps the package
        // part in an XSSFSheet.
        switch (this.kind) {
            default: {
                return new XSSFSheet(packagePart);
            }
            case 3: {
                return new XSLFObjectData(packagePart);
            }
            case 2: {
                return new XSLFPictureData(packagePart);
            }
        }
    }
}
