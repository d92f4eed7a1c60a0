/*
 * Implements several POI factory interfaces and a download-progress callback in one class, with
 * the int given to the constructor choosing what each factory method builds. apply with a
 * RecordInputStream maps codes 1 to 12 to spreadsheet record classes. The two init methods map
 * other codes to document parts, and each has a default branch. The remaining methods ignore the
 * code and pass their arguments on unchanged.
 */
package com.zalvivex.tankeapp.utils;

import java.io.IOException;
import java.util.function.Consumer;

import javax.xml.stream.XMLStreamReader;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.GridsetRecord;
import org.apache.poi.hssf.record.HSSFRecordTypes;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.LbsDataSubRecord;
import org.apache.poi.hssf.record.PrecisionRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.TabIdRecord;
import org.apache.poi.hssf.record.TopMarginRecord;
import org.apache.poi.hssf.record.chart.AreaRecord;
import org.apache.poi.hssf.record.chart.ChartStartObjectRecord;
import org.apache.poi.hssf.record.chart.EndRecord;
import org.apache.poi.hssf.record.chart.PlotGrowthRecord;
import org.apache.poi.hssf.record.chart.UnitsRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xdgf.usermodel.XDGFPages;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFComments;
import org.apache.poi.xslf.usermodel.XSLFObjectShape;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xslf.usermodel.XSLFTheme;
import org.apache.poi.xssf.model.MapInfo;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFFootnotes;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class TypedFactory implements
    update.DownloadProgressListener,
    HSSFRecordTypes.RecordConstructor,
    SubRecord.SubRecordTypes.RecordConstructor,
    POIXMLRelation.PackagePartConstructor,
    XSLFShape.ReparseFactory,
    POIXMLRelation.NoArgConstructor,
    ParagraphPropertyFetcher.ParaPropFetcher,
    CharacterPropertyFetcher.CharPropFetcher {

    /**
     * Chooses the branch in apply and in both init methods. A code outside a switch falls to its
     * default branch, so a wrong code produces an object of the wrong type instead of an error.
     */
    public final int type;

    public TypedFactory(int i) {
        this.type = i;
    }

    @Override
    public final void onProgress(int value, long first, long second) {
        // Only the int value is logged, under the GetVersion tag.
        LogHelper.log("GetVersion", LogHelper.format("" + value));
    }

    @Override
    public final Record apply(RecordInputStream stream) {
        // Each case hands the same stream to the chosen record's constructor; type 9 builds a
        // GridsetRecord, while 0 or 13 builds a HyperlinkRecord.
        switch (this.type) {
            case 1:
                return new ArrayRecord(stream);
            case 2:
                return new ChartStartObjectRecord(stream);
            case 3:
                return new UnitsRecord(stream);
            case 4:
                return new AreaRecord(stream);
            case 5:
                return new EndRecord(stream);
            case 6:
                return new PlotGrowthRecord(stream);
            case 7:
                return new TopMarginRecord(stream);
            case 8:
                return new DefaultColWidthRecord(stream);
            case 9:
                return new GridsetRecord(stream);
            case 10:
                return new PrecisionRecord(stream);
            case 11:
                return new ExtendedFormatRecord(stream);
            case 12:
                return new TabIdRecord(stream);
            default:
                return new HyperlinkRecord(stream);
        }
    }

    @Override
    public final void fetch(CTTextCharacterProperties cTTextCharacterProperties, Consumer consumer) {
        // Passes both arguments on unchanged; the type code plays no part.
        XSLFTextRun.g(cTTextCharacterProperties, consumer);
    }

    @Override
    public final POIXMLDocumentPart init() {
        // Only 17 creates a theme; 18, 19 and every other code create an empty XSLFPictureData.
        switch (this.type) {
            case 17:
                return new XSLFTheme();
            case 18:
                return new XSLFPictureData();
            case 19:
                return new XSLFPictureData();
            default:
                return new XSLFPictureData();
        }
    }

    @Override
    public final XmlObject parse(XMLStreamReader xMLStreamReader) {
        // Passes the reader on unchanged and returns the result as is.
        XmlObject xmlObject = XSLFObjectShape.a(xMLStreamReader);
        return xmlObject;
    }

    @Override
    public final SubRecord apply(LittleEndianInput littleEndianInput, int size, int objectType) {
      // Independent of the type code: always builds an LbsDataSubRecord, passing size and
      // objectType through.
      LbsDataSubRecord lbsDataSubRecord = new LbsDataSubRecord(littleEndianInput, size, objectType);
      return lbsDataSubRecord;
    }

    @Override
    public final void fetch(CTTextParagraphProperties cTTextParagraphProperties, Consumer consumer) {
        XSLFTextParagraph.o(cTTextParagraphProperties, consumer);
    }

    @Override
    public final POIXMLDocumentPart init(PackagePart part) throws IOException, XmlException {
      POIXMLDocumentPart documentPart;
      // Codes 25 and 26 both build XSSFPictureData, and unlisted codes build XWPFFootnotes. Any
      // IOException or XmlException raised while a part is built passes to the caller.
      switch (this.type) {
      case 15:
         documentPart = new XDGFPages(part);
         break;
      case 21:
         documentPart = new XSLFComments(part);
         break;
      case 24:
         documentPart = new MapInfo(part);
         break;
      case 25:
         documentPart = new XSSFPictureData(part);
         break;
      case 26:
         documentPart = new XSSFPictureData(part);
         break;
      case 27:
         documentPart = new SharedStringsTable(part);
         break;
      case 28:
         documentPart = new StylesTable(part);
         break;
      default:
         documentPart = new XWPFFootnotes(part);
      }

      return documentPart;
   }
}
