/*
 * Turns one input object into one derived value, where the integer fixed at construction picks
 * both the type the input is cast to and the getter or helper applied. Inputs range over cell
 * ranges, signature CRL entries, colour styles, DrawingML text and paragraph properties, Word
 * table borders, XML DOM nodes and XML errors. Instances hold no state beyond the selector, so one
 * instance can be shared and reused.
 */
package org.apache.poi.hssf.record;

import java.util.function.Function;

import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.ColorStyle;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xddf.usermodel.text.TextAlignment;
import org.apache.poi.xddf.usermodel.text.XDDFTextParagraph;
import org.apache.poi.xddf.usermodel.text.XDDFTextRun;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.util.PPTX2PNG;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAlignType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;

/**
 * A stateless mapper whose selector fixes the input cast. A mismatched input throws
 * ClassCastException. Cases 7 and 11 take an Integer rather than an XML object.
 */
public final class RangeCopyToStringValueFunction implements Function {
	/**
	 * Read on every apply call. Negative values and values above 18, for example -1 or 19, both
	 * land on the default branch.
	 */
	public final int a;
	public RangeCopyToStringValueFunction(int i) {a=i;}
	@Override
	public Object apply(Object in) {
		// Case 0 returns a copy, so callers can change the result without altering the source
		// range. Values above 18 read the input as a SimpleValue string.
		switch (a) {
			case 0:  return ((CellRangeAddress)in).copy();
			case 1:  return ((SignatureConfig.CRLEntry) in).getCrlBytes();
			// Case 2 hands the colour style to DrawPaint, which applies its colour transforms to
			// produce the result.
			case 2:  return DrawPaint.applyColorTransform((ColorStyle) in);
			case 3:  return XDDFTextParagraph.b((CTTextParagraphProperties)in);
			case 4:  return TextAlignment.valueOf((STTextAlignType.Enum)in);
			case 5:  return ((CTTextCharacterProperties)in).getHighlight();
			case 6:  return ((CTTextCharacterProperties)in).getCap();
			case 7:  return XDDFTextRun.b((Integer) in);
			case 8:  return ((CTTextCharacterProperties)in).getSym();
			case 9:  return ((CTTextCharacterProperties)in).getU();
			case 10: return ((CTTextCharacterProperties)in).getNormalizeH();
			case 11: return XDDFTextRun.h((Integer) in);
			case 12: return XSLFTextParagraph.A((CTTextParagraphProperties)in);
			// Case 13 expects a String array, not an XML object.
			case 13: return PPTX2PNG.b((String[])in);
			// Cases 14 and 16 return a boxed Boolean for whether that border element is set, while
			// case 15 returns the top border element itself.
			case 14: return ((CTTblBorders)in).isSetInsideH();
			case 15: return ((CTTblBorders)in).getTop();
			case 16: return ((CTTblBorders)in).isSetLeft();
			case 17: return DomImpl.getXmlStreamReader((DomImpl.Dom)in);
			case 18: return ((XmlError)in).toString();
			default: return ((SimpleValue)in).getStringValue();
		}
	}
}
