/*
 * Converts one object into another, with the conversion chosen by the id fixed at construction.
 * Each case casts the argument to the type it expects, so an argument of another type throws
 * ClassCastException. The cases span record sub-types, text runs, locales, drawing text
 * properties, table formatting, DOM nodes, qualified names and simple XML values. Ids 0 to 20 have
 * their own cases. Every other id returns the string value of a SimpleValue.
 */
package org.apache.poi.hssf.record;

import java.util.function.Function;

import javax.xml.namespace.QName;

import org.apache.poi.hssf.record.common.PhRun;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.util.LocaleID;
import org.apache.poi.xddf.usermodel.XDDFCustomGeometry2D;
import org.apache.poi.xddf.usermodel.text.UnderlineType;
import org.apache.poi.xddf.usermodel.text.XDDFTextRun;
import org.apache.poi.xdgf.usermodel.section.geometry.RelQuadBezTo;
import org.apache.poi.xslf.usermodel.XSLFPlaceholderDetails;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.common.QNameHelper;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTXYAdjustHandle;
import org.openxmlformats.schemas.drawingml.x2006.main.STPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextCapsType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.presentationml.x2006.main.CTHeaderFooter;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;

import app.visio.schema.Row2;

public final class ObjectConvertFunction implements Function {
    /**
     * Set once, and it alone picks the conversion; apply has no other state.
     */
    public final int id;

    public ObjectConvertFunction(int i) {
        this.id = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The result's type depends on the id: a sid for id 0, a String for id 3, a Boolean for id
        // 17, and so on. Callers must know which id they built.
        switch (this.id) {
            case 0:
                return ((SubRecord.SubRecordTypes) obj).getSid();
            case 1:
                // Returns a new PhRun built from the argument by its copy constructor, not the
                // argument itself.
                return new PhRun((PhRun) obj);
            case 2:
                return SlideShowExtractor.h((TextRun) obj);
            case 3:
                return ((LocaleID) obj).getLanguageTag();
            case 4:
                return XDDFCustomGeometry2D.c((CTXYAdjustHandle) obj);
            case 5:
                return ((CTTextCharacterProperties) obj).getErr();
            case 6:
                return ((CTTextCharacterProperties) obj).getNoProof();
            case 7:
                return UnderlineType.valueOf((STTextUnderlineType.Enum) obj);
            case 8:
                return ((CTTextCharacterProperties) obj).getCs();
            case 9:
                return ((CTTextCharacterProperties) obj).getAltLang();
            case 10:
                return XDDFTextRun.j((STTextCapsType.Enum) obj);
            case 11:
                return POIXMLUnits.parsePercent((STPercentage) obj);
            case 12:
                // Builds a new RelQuadBezTo from a Row2 row rather than reading a property of it.
                return new RelQuadBezTo((Row2) obj);
            case 13:
                return XSLFPlaceholderDetails.d((CTHeaderFooter) obj);
            case 14:
                return XSLFTextParagraph.q((CTTextParagraphProperties) obj);
            case 15:
                return XSLFTextParagraph.g((CTTextParagraphProperties) obj);
            case 16:
                return ((CTTblBorders) obj).getRight();
            case 17:
                // Boxed explicitly so the primitive result of isSetTop fits the Object return
                // type.
                return Boolean.valueOf(((CTTblBorders) obj).isSetTop());
            case 18:
                // Creates a new left element on the CTTblCellMar it is given, so it changes the
                // argument instead of only reading it.
                return ((CTTblCellMar) obj).addNewLeft();
            case 19:
                return DomImpl.node_getParentNode((DomImpl.Dom) obj);
            case 20:
                return QNameHelper.pretty((QName) obj);
            // Reached by 21 and by any id without a case of its own; the argument must then be a
            // SimpleValue.
            default:
                return ((SimpleValue) obj).getStringValue();
        }
    }
}
