/*
 * Bundles the record, sub-record, package-part and text-run factory roles behind one integer kind
 * chosen at construction. Each role's switch reads kind on its own. Kinds 0 to 11 matter to the
 * record reader, 14 to 16 to the package-part constructor, and 19 to 26 to the no-argument
 * constructor. Every other value takes that method's default. The sub-record reader ignores kind.
 */
package org.apache.poi.hssf.record;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.chart.ChartFormatRecord;
import org.apache.poi.hssf.record.chart.ChartTitleFormatRecord;
import org.apache.poi.hssf.record.pivottable.StreamIDRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFFontData;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xssf.model.CommentsTable;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFPivotCacheDefinition;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xwpf.usermodel.XWPFChart;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

public final class FtCfSubRecordPartFactory implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor, POIXMLRelation.PackagePartConstructor, CharacterPropertyFetcher.CharPropFetcher, POIXMLRelation.NoArgConstructor {
    public final int kind;

    public FtCfSubRecordPartFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Record apply(final RecordInputStream t) {
        // Example: kind 6 parses a FormulaRecord, while kind 12, or any value outside 0 to 11,
        // parses a CFHeaderRecord.
        switch (this.kind) {
            default: {
                return new CFHeaderRecord(t);
            }
            case 11: {
                return new SSTRecord(t);
            }
            case 10: {
                return new StreamIDRecord(t);
            }
            case 9: {
                return new PaletteRecord(t);
            }
            case 8: {
                return new SaveRecalcRecord(t);
            }
            case 7: {
                return new WindowOneRecord(t);
            }
            case 6: {
                return new FormulaRecord(t);
            }
            case 5: {
                return new ChartTitleFormatRecord(t);
            }
            case 4: {
                return new NameRecord(t);
            }
            case 3: {
                return new ChartFormatRecord(t);
            }
            case 2: {
                return new CFRule12Record(t);
            }
            case 1: {
                return new SharedFormulaRecord(t);
            }
            case 0: {
                return new LabelRecord(t);
            }
        }
    }

    @Override
    public final void fetch(final CTTextCharacterProperties t, final Consumer consumer) {
        // With only a default branch, every kind calls XSLFTextRun.i.
        switch (this.kind) {
            default: {
                XSLFTextRun.i(t, consumer);
            }
        }
    }

    @Override
    public final POIXMLDocumentPart init() {
        // Kinds 20 and 21 both yield XSSFPictureData, and 25 and 26 both yield XWPFPictureData,
        // each as a new instance per call. Kind 14, for instance, falls to XWPFHeader.
        switch (this.kind) {
            default: {
                return new XWPFHeader();
            }
            case 26: {
                return new XWPFPictureData();
            }
            case 25: {
                return new XWPFPictureData();
            }
            case 24: {
                return new XWPFChart();
            }
            case 23: {
                return new XSSFPivotCacheDefinition();
            }
            case 22: {
                return new CommentsTable();
            }
            case 21: {
                return new XSSFPictureData();
            }
            case 20: {
                return new XSSFPictureData();
            }
            case 19: {
                return new XSSFSheet();
            }
        }
    }

    @Override
    public final SubRecord apply(final LittleEndianInput littleEndianInput, final int n, final int n2) {
        // Every instance produces an FtCfSubRecord from the input and the two ints, whatever its
        // kind.
        return new FtCfSubRecord(littleEndianInput, n, n2);
    }

    @Override
    public final POIXMLDocumentPart init(final PackagePart packagePart) throws IOException, XmlException {
        // IOException and XmlException from these constructors propagate to the caller. Kinds 15
        // and 16 give XSLFPictureData and 14 gives XSLFNotes. Anything else, including 0, gives
        // XSLFFontData.
        switch (this.kind) {
            default: {
                return new XSLFFontData(packagePart);
            }
            case 16: {
                return new XSLFPictureData(packagePart);
            }
            case 15: {
                return new XSLFPictureData(packagePart);
            }
            case 14: {
                return new XSLFNotes(packagePart);
            }
        }
    }
}
