/*
 * Maps one input object to one derived value, with the mapping chosen by an int fixed at
 * construction. apply casts its argument to the type the case expects and either reads a property,
 * calls a static conversion helper, or constructs a new object from it. Inputs range from
 * spreadsheet record types to slide text, drawing and table XML beans. The caller must pair each
 * selector with an argument of the matching type.
 */
package org.apache.poi.hssf.record;

import java.util.function.Function;

import org.apache.poi.poifs.crypt.dsig.services.TSPTimeStampService;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.text.CapsType;
import org.apache.poi.xddf.usermodel.text.XDDFTextRun;
import org.apache.poi.xdgf.usermodel.section.geometry.RelCubBezTo;
import org.apache.poi.xdgf.usermodel.section.geometry.RelLineTo;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.util.PPTX2PNG;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextFont;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextCapsType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;

import app.visio.schema.Row2;

public final class SidToStringValueFunction implements Function {
	/**
	 * Values 0 to 16 pick a named case, and any other value treats the argument as a SimpleValue.
	 */
	public final int a;
	public SidToStringValueFunction(int i) {a=i;}

	/**
	 * Used only by case 1: casts to DistributionPoint and passes it to a static helper on the
	 * timestamp service.
	 */
	private static Object a(Object cdp) {
		return TSPTimeStampService.g((DistributionPoint)cdp);
	}

	@Override
	public Object apply(Object rec) {
		// A wrong argument type throws ClassCastException at the cast. Primitive results, such as
		// the sid in case 0, come back autoboxed.
		switch (a) {
			case 0:  return ((HSSFRecordTypes)rec).getSid();
			case 1:  return a(rec);
			case 2:  return SlideShowExtractor.c((TextRun) rec);
			case 3:  return ((CTTextParagraphProperties)rec).getMarL();
			case 4:  return XDDFColor.forColorContainer((CTColor)rec);
			case 5:  return CapsType.valueOf((STTextCapsType.Enum)rec);
			case 6:  return XDDFTextRun.f((CTTextFont)rec);
			case 7:  return XDDFTextRun.i((STTextUnderlineType.Enum)rec);
			// Cases 8 and 9 create a fresh geometry object on each call, so repeated applications
			// to one row give distinct instances.
			case 8:  return new RelLineTo((Row2)rec);
			case 9:  return new RelCubBezTo((Row2)rec);
			case 10: return XSLFTextParagraph.d((CTTextParagraphProperties)rec);
			// Expects a String array argument, not a single string.
			case 11: return PPTX2PNG.c((String[])rec);
			case 12: return ((CTTblBorders)rec).isSetBottom();
			// Unlike the neighbouring getter cases, this one changes the passed borders object by
			// adding a top element instead of only reading it.
			case 13: return ((CTTblBorders)rec).addNewTop();
			case 14: return ((CTTblBorders)rec).getLeft();
			case 15: return ((CTTblCellMar)rec).isSetLeft();
			case 16: return DomImpl.attr_getOwnerElement((DomImpl.Dom)rec);
			default: return ((SimpleValue)rec).getStringValue();
		}
	}
}
