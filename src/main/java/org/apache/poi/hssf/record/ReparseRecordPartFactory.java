/*
 * Serves as several unrelated factory and callback types at once, with an int chosen at
 * construction steering which object gets built. apply turns a record stream into a record. init()
 * builds a new empty document part, and init(PackagePart) wraps an existing package part. The
 * named cases of these three switches never overlap (0–11, 14–26 split between the two init
 * methods), so an instance is meaningful for one of them. The two fetch methods and parse ignore
 * the selector entirely.
 */
package org.apache.poi.hssf.record;

import java.io.IOException;
import java.util.function.Consumer;

import javax.xml.stream.XMLStreamReader;

import org.apache.poi.hssf.record.chart.AxisParentRecord;
import org.apache.poi.hssf.record.chart.ChartEndObjectRecord;
import org.apache.poi.hssf.record.chart.SeriesRecord;
import org.apache.poi.hssf.record.chart.TickRecord;
import org.apache.poi.hssf.record.pivottable.ViewFieldsRecord;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLRelation;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xssf.model.CalculationChain;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.model.SingleXmlCells;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFEndnotes;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class ReparseRecordPartFactory implements HSSFRecordTypes.RecordConstructor, XSLFShape.ReparseFactory, POIXMLRelation.NoArgConstructor, POIXMLRelation.PackagePartConstructor, ParagraphPropertyFetcher.ParaPropFetcher
	,CharacterPropertyFetcher.CharPropFetcher {

	/** @param stream the record stream */
	@Override
	public Record apply(RecordInputStream stream) {
		// Selector 5 hands the stream to a static helper on HSSFRecordTypes instead of a
		// constructor. Selector 12, like any other unmatched value, builds a DVRecord.
		switch (a) {
			case 0:  return new TableRecord(stream);
			case 1:  return new ChartEndObjectRecord(stream);
			case 2:  return new SeriesRecord(stream);
			case 3:  return new TickRecord(stream);
			case 4:  return new AxisParentRecord(stream);
			case 5:  return HSSFRecordTypes.a(stream);
			case 6:  return new PrintHeadersRecord(stream);
			case 7:  return new CRNRecord(stream);
			case 8:  return new CalcModeRecord(stream);
			case 9:  return new ViewFieldsRecord(stream);
			// This record comes from a static create method rather than a constructor.
			case 10: return InterfaceEndRecord.create(stream);
			case 11: return new DSFRecord(stream);
			default: return new DVRecord(stream);
		}
	}

	@Override
	public void fetch(CTTextCharacterProperties obj, Consumer prop) {
		// Delegates unchanged, without consulting the selector, so every instance behaves the same
		// here.
		XSLFTextRun.f(obj, prop);
	}

	/**
	 * Shared by all three switches; a value outside a switch's named cases silently takes that
	 * switch's default.
	 */
	public final int a;
	public ReparseRecordPartFactory(int i) {a=i;}


	@Override
	public POIXMLDocumentPart init() {
		// Cases 15 and 16 give the same type, as do 26 and default. An instance built for records,
		// say a = 3, reaching this method would also get an XWPFPictureData.
		switch (a) {
			case 14: return new XSSFWorkbook();
			case 15: return new XSLFPictureData();
			case 16: return new XSLFPictureData();
			case 22: return new SharedStringsTable();
			case 23: return new CalculationChain();
			case 26: return new XWPFPictureData();
			default: return new XWPFPictureData();
		}
	}

	@Override
	public XmlObject parse(XMLStreamReader reader) throws XmlException {
		// Selector-independent, like both fetch methods.
		return ParagraphPropertyFetcher.parse( reader);
	}

	@Override
	public void fetch(CTTextParagraphProperties obj, Consumer prop) {
		XSLFTextParagraph.v(obj, prop);
	}

	@Override
	public POIXMLDocumentPart init(PackagePart part) throws IOException, XmlException {
		// Selector 17 builds a slide layout. Any unlisted value, such as 0 or 14, builds
		// XWPFEndnotes. Exceptions thrown by the part constructors propagate to the caller.
		switch (a) {
			case 17:  return  new XSLFSlideLayout(part);
			case 20: return  new SingleXmlCells(part);
			case 21: return  new XSSFPictureData( part);
			case 24: return   new XSSFDrawing( part);
			default: return new XWPFEndnotes( part);
		}
	}
}
