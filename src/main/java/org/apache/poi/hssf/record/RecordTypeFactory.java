/*
 * Builds objects of several kinds from one id fixed at construction. Through the
 * record-constructor interface it reads an HSSF record from a RecordInputStream. Through the two
 * constructor interfaces it creates OOXML document parts, either empty or loaded from a
 * PackagePart. As a paragraph-property fetcher it hands properties to an XSLFTextParagraph helper.
 * Each method uses its own set of ids, and the ones used by one method fall into the default
 * branch of the others.
 */
package org.apache.poi.hssf.record;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.chart.AreaFormatRecord;
import org.apache.poi.hssf.record.chart.AxisLineFormatRecord;
import org.apache.poi.hssf.record.chart.AxisUsedRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFObjectData;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xssf.model.ExternalLinksTable;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class RecordTypeFactory implements HSSFRecordTypes.RecordConstructor, POIXMLRelation.PackagePartConstructor,
        POIXMLRelation.NoArgConstructor, ParagraphPropertyFetcher.ParaPropFetcher {
    /**
     * Shared by all the methods. Ids 0 to 13 select records in apply, 16, 17 and 19 select empty
     * parts, and 14, 15, 20 to 22, 24 and 25 select parts read from a package.
     */
    public final int id;

    public RecordTypeFactory(int i) {
        this.id = i;
    }

    @Override // org.apache.poi.hssf.record.HSSFRecordTypes.RecordConstructor
    public final Record apply(RecordInputStream recordInputStream) {
        // An id meant for the part constructors, such as 16, falls through here to the default and
        // reads a ProtectRecord.
        switch (this.id) {
            case 0:
                return new UnknownRecord(recordInputStream);
            case 1:
                return new RKRecord(recordInputStream);
            case 2:
                return new FeatRecord(recordInputStream);
            case 3:
                return new AreaFormatRecord(recordInputStream);
            case 4:
                return new AxisLineFormatRecord(recordInputStream);
            case 5:
                return new AxisUsedRecord(recordInputStream);
            case 6:
                return new HorizontalPageBreakRecord(recordInputStream);
            case 7:
                return new FontRecord(recordInputStream);
            case 8:
                return new FileSharingRecord(recordInputStream);
            case 9:
                return new WriteProtectRecord(recordInputStream);
            case 10:
                return new MulRKRecord(recordInputStream);
            case 11:
                return new DrawingGroupRecord(recordInputStream);
            case 12:
                return new SupBookRecord(recordInputStream);
            // Reached by 13 and by every id without its own case.
            default:
                return new ProtectRecord(recordInputStream);
        }
    }

    @Override // org.apache.poi.xslf.model.ParagraphPropertyFetcher.ParaPropFetcher
    public final void fetch(CTTextParagraphProperties cTTextParagraphProperties, Consumer consumer) {
        // Ignores the id and always delegates to the same helper, passing on the properties and
        // the consumer unchanged.
        XSLFTextParagraph.B(cTTextParagraphProperties, consumer);
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.NoArgConstructor
    public final POIXMLDocumentPart init() {
        // Only ids 16, 17 and 19 have their own cases. Any other id, such as 18, creates an empty
        // XWPFNumbering.
        switch (this.id) {
            case 16:
                return new XSLFPictureData();
            case 17:
                return new XSLFObjectData();
            case 19:
                return new XSSFPictureData();
            default:
                return new XWPFNumbering();
        }
    }

    @Override // org.apache.poi.ooxml.POIXMLRelation.PackagePartConstructor
    public final POIXMLDocumentPart init(PackagePart packagePart) throws IOException, XmlException {
        // Ids 20 and 21 both build an XSSFPictureData. Ids 24, 25 and every unmatched id build an
        // XWPFPictureData.
        switch (this.id) {
            // Declared to throw IOException and XmlException, which a constructor reading the part
            // may raise and which reach the caller unchanged.
            case 14:
                return new XSLFChart(packagePart);
            case 15:
                return new XSLFPictureData(packagePart);
            case 20:
                return new XSSFPictureData(packagePart);
            case 21:
                return new XSSFPictureData(packagePart);
            case 22:
                return new ExternalLinksTable(packagePart);
            case 24:
                return new XWPFPictureData(packagePart);
            case 25:
                return new XWPFPictureData(packagePart);
            default:
                return new XWPFPictureData(packagePart);
        }
    }
}
