/*
 * Serves as a multi-role factory: one integer kind, fixed when constructed, selects which HSSF
 * record, POIXML part or text property fetch each interface method performs. Each method switches
 * on kind independently and falls to its own default for unmapped values. So for kind 21 the
 * paragraph fetch calls XSLFTextParagraph.j, while init() returns XWPFFootnotes and
 * init(PackagePart) returns XSSFPivotCacheRecords. The shape acceptor and the sub-record reader do
 * not look at kind at all.
 */
package org.apache.poi.hssf.record;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.chart.BarRecord;
import org.apache.poi.hssf.record.chart.BeginRecord;
import org.apache.poi.hssf.record.chart.ChartEndBlockRecord;
import org.apache.poi.hssf.record.chart.DatRecord;
import org.apache.poi.hssf.record.pivottable.ExtendedPivotTableViewFieldsRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.util.LittleEndianInput;
import org.apache.poi.xdgf.usermodel.XDGFMasterContents;
import org.apache.poi.xdgf.usermodel.XDGFShape;
import org.apache.poi.xdgf.usermodel.shape.ShapeVisitor;
import org.apache.poi.xdgf.usermodel.shape.ShapeVisitorAcceptor;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFCommentAuthors;
import org.apache.poi.xslf.usermodel.XSLFComments;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xssf.model.MapInfo;
import org.apache.poi.xssf.model.ThemesTable;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFPivotCacheRecords;
import org.apache.poi.xwpf.usermodel.XWPFFootnotes;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class NoteStructureSubRecordPartFactory implements HSSFRecordTypes.RecordConstructor, SubRecord.SubRecordTypes.RecordConstructor, POIXMLRelation.PackagePartConstructor, ShapeVisitorAcceptor, POIXMLRelation.NoArgConstructor, ParagraphPropertyFetcher.ParaPropFetcher, CharacterPropertyFetcher.CharPropFetcher {
    /**
     * Single selector shared by all switches; each method interprets the same value against its
     * own case list.
     */
    public final int kind;

    public NoteStructureSubRecordPartFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(final XDGFShape xdgfShape) {
        // Every instance, whatever its kind, answers with ShapeVisitor.a for the given shape.
        return ShapeVisitor.a(xdgfShape);
    }

    @Override
    public final Record apply(final RecordInputStream t) {
        // Kinds 0 to 11 map to twelve record types; any other value, such as 12 or -1, parses a
        // RefreshAllRecord.
        switch (this.kind) {
            default: {
                return new RefreshAllRecord(t);
            }
            case 11: {
                return new ExtendedPivotTableViewFieldsRecord(t);
            }
            case 10: {
                return new ScenarioProtectRecord(t);
            }
            case 9: {
                return new PrintSetupRecord(t);
            }
            case 8: {
                return new WSBoolRecord(t);
            }
            case 7: {
                return new DConRefRecord(t);
            }
            case 6: {
                return new RightMarginRecord(t);
            }
            case 5: {
                return new DatRecord(t);
            }
            case 4: {
                return new BeginRecord(t);
            }
            case 3: {
                return new BarRecord(t);
            }
            case 2: {
                return new FooterRecord(t);
            }
            case 1: {
                return new ChartEndBlockRecord(t);
            }
            case 0: {
                return new IndexRecord(t);
            }
        }
    }

    @Override
    public final void fetch(final CTTextCharacterProperties t, final Consumer consumer) {
        // Only a default branch exists, so every kind delegates to XSLFTextRun.e.
        switch (this.kind) {
            default: {
                XSLFTextRun.e(t, consumer);
            }
        }
    }

    @Override
    public final POIXMLDocumentPart init() {
        // Mapped kinds are 20 and 24 to 27, with 25 and 26 both creating a fresh XSSFPictureData.
        // Kinds 21 to 23 are not listed and yield XWPFFootnotes.
        switch (this.kind) {
            default: {
                return new XWPFFootnotes();
            }
            case 27: {
                return new ThemesTable();
            }
            case 26: {
                return new XSSFPictureData();
            }
            case 25: {
                return new XSSFPictureData();
            }
            case 24: {
                return new MapInfo();
            }
            case 20: {
                return new XSLFComments();
            }
        }
    }

    @Override
    public final SubRecord apply(final LittleEndianInput littleEndianInput, final int n, final int n2) {
        // Builds a NoteStructureSubRecord from the input and both ints, regardless of kind.
        return new NoteStructureSubRecord(littleEndianInput, n, n2);
    }

    @Override
    public final void fetch(final CTTextParagraphProperties t, final Consumer consumer) {
        // Kind 21 is the only value routed to XSLFTextParagraph.j; every other kind goes to a.
        switch (this.kind) {
            default: {
                XSLFTextParagraph.a(t, consumer);
                return;
            }
            case 21: {
                XSLFTextParagraph.j(t, consumer);
                return;
            }
        }
    }

    @Override
    public final POIXMLDocumentPart init(final PackagePart packagePart) throws IOException, XmlException {
        // Kinds 17 to 19 all build XSLFPictureData. Kind 15 is absent, so it and every other
        // unmapped value build XSSFPivotCacheRecords. Exceptions from the constructors propagate
        // as declared.
        switch (this.kind) {
            default: {
                return new XSSFPivotCacheRecords(packagePart);
            }
            case 19: {
                return new XSLFPictureData(packagePart);
            }
            case 18: {
                return new XSLFPictureData(packagePart);
            }
            case 17: {
                return new XSLFPictureData(packagePart);
            }
            case 16: {
                return new XSLFCommentAuthors(packagePart);
            }
            case 14: {
                return new XDGFMasterContents(packagePart);
            }
        }
    }
}
