/*
 * Adapts thirty indexed setters of XmlBeans-generated types to one BiConsumer keyed by kind. The
 * constructor fixes a kind and a target typed only as XmlComplexContentImpl. Accept then switches
 * on kind, downcasts target to the concrete implementation that case expects, and calls its
 * setXxxArray with the first argument unboxed as the position and the second cast to the element
 * type. Four cases go through small private helpers that do the same cast and call. Because
 * nothing checks kind against target, a mismatch appears as a ClassCastException on the first
 * accept call.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.All;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.NoFixedFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelElement;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ComplexTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLegendEntry;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlurEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGeomGuide;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPresetColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTShape;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathArg;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTExtension;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeNodeExclusive;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetData;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSchema;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTX;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;

/**
 * Raw BiConsumer: index must be a non-null Integer and value an instance of the chosen case's
 * element type. Otherwise the call fails with NullPointerException or ClassCastException.
 */
public final class XmlArraySetter implements BiConsumer {
    /**
     * Values 0 to 28 pick their own branch. Any other value, including negatives, reaches the
     * default branch, which treats target as a CTSheetsImpl.
     */
    public final int kind;
    /**
     * Declared as the common XmlBeans complex-content base so that one field can hold every target
     * type. Each case narrows it with a cast.
     */
    public final XmlComplexContentImpl target;

    /**
     * Stores both values as given, without checking that target matches kind.
     */
    public XmlArraySetter(XmlComplexContentImpl target, int kind) {
        this.target = target;
        this.kind = kind;

    }

    /**
     * The position passes unchanged to the generated setter, which counts children from zero. For
     * example, with kind 28, accept(2, cell) replaces the third c child of the row with cell.
     */
    @Override
    public final void accept(Object index, Object value) {
        // Each arrow case runs one statement, with no fall-through. Kind 1 takes a plain XmlObject
        // as the message entry. Kind 16 casts to the spreadsheetDrawing group shape, whose sp list
        // holds spreadsheetDrawing CTShape values.
        switch (kind) {
/* 0*/    case 0 ->
						setExtrusion(index, value);
/* 1*/    case 1 ->
                        ((DefinitionsDocumentImpl.DefinitionsImpl) target).setMessageArray(((Integer) index), ((XmlObject) (value)));
/* 2*/    case 2 ->
                        ((ComplexTypeImpl) target).setAttributeGroupArray(((Integer) index), ((AttributeGroupRef) (value)));
/* 3*/    case 3 ->
                        ((RealGroupImpl) target).setAllArray(((Integer) index), ((All) (value)));
/* 4*/    case 4 ->
                        ((RestrictionDocumentImpl.RestrictionImpl) target).setLengthArray(((Integer) index), ((NumFacet) (value)));
/* 5*/    case 5 ->
                        ((RestrictionTypeImpl) target).setEnumerationArray(((Integer) index), ((NoFixedFacet) (value)));
/* 6*/    case 6 ->  //org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl
                        ((SchemaDocumentImpl.SchemaImpl) target).setElementArray(((Integer) index),((TopLevelElement) (value)));
/* 7*/    case 7 ->
                        ((CTBarChartImpl) target).setSerLinesArray(((Integer) index), ((CTChartLines) (value)));
/* 8*/    case 8 ->
                        ((CTLegendImpl) target).setLegendEntryArray(((Integer) index), ((CTLegendEntry) (value)));
/*	9 */case 9 ->
                        ((CTScatterSerImpl) target).setErrBarsArray(((Integer) index), ((CTErrBars) (value)));
/*10*/	case 10 ->
                        ((CTBackgroundFillStyleListImpl)(target)).setSolidFillArray(((Integer) index), ((CTSolidColorFillProperties) (value)));
/*11*/	case 11 ->
                        setBlur(index, value);
/*12*/	case 12 ->
                        ((CTDuotoneEffectImpl)(target)).setPrstClrArray(((Integer) index), ((CTPresetColor) (value)));
      	// Kind 13 replaces one geometry guide in a guide list. Kind 26 below uses the xset form,
      	// which takes the security descriptor as an XmlString object rather than a plain Java
      	// String.
      	case 13 ->
                        ((CTGeomGuideListImpl)(target)).setGdArray(((Integer) index), ((CTGeomGuide) (value)) );
/*14 */	case 14 ->
                        ((CTPath2DListImpl)(target)).setPathArray(((Integer) index),((CTPath2D) (value)));
/*15 */	case 15 ->
                        ((CTTableRowImpl)(target)).setTcArray(((Integer) index), ((CTTableCell) (value)));
/*16 */	case 16 ->
                        ((CTGroupShapeImpl)(target)).setSpArray(((Integer) index), ((CTShape) (value)));
/*17 */	case 17 -> //org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl
                        ((CTDImpl)(target)).setEArray(((Integer) index), ((CTOMathArg) (value)));
/*18 */	case 18 -> //org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl
                        ((CTOMathParaImpl)(target)).setOMathArray(((Integer) index), ((CTOMath) (value)));
/*19 */	case 19 -> //org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl
                        ((CTExtensionListImpl)(target)).setExtArray(((Integer) index), ((CTExtension) (value)));
/*20 */	case 20 -> //org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl
                        setExcl(index, value);
/*21 */	case 21 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl
                        setMpMap(index, value);
/*22 */	case 22 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl
                        ((CTCustomPropertiesImpl)(target)).setCustomPrArray(((Integer) index), ((CTCustomProperty) (value)));
/*23 */	case 23 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl
                        ((CTExternalSheetDataSetImpl)(target)).setSheetDataArray(((Integer) index), ((CTExternalSheetData) (value)));
/*24 */	case 24 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl
                        ((CTFontImpl)(target)).setCondenseArray(((Integer) index), ((CTBooleanProperty) (value)));
/*25 */	case 25 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl
                        ((CTMapInfoImpl)(target)).setSchemaArray(((Integer) index), ((CTSchema) (value)));
/*26 */	case 26 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl
                        ((CTProtectedRangeImpl)(target)).xsetSecurityDescriptorArray(((Integer) index),((XmlString) (value)));
/*27 */	case 27 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl
                        ((CTRPrEltImpl)(target)).setStrikeArray(((Integer) index), ((CTBooleanProperty) (value)));
/*28 */	case 28 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl
                        ((CTRowImpl)(target)).setCArray(((Integer) index), ((CTCell) (value)));
/*29 */	default -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl
                        ((CTSheetsImpl)(target)).setSheetArray(((Integer) index), ((CTSheet) (value)));
        }//end switch
    }

    /**
     * Kind 0: casts target to the VML CTRectImpl, which the field can hold because it extends
     * XmlComplexContentImpl, and sets the extrusion entry at index.
     */
    private final void setExtrusion(Object index, Object value) {
        ((CTRectImpl)target).setExtrusionArray(((Integer) index),((CTExtrusion) value));
    }

    /**
     * Kind 11: sets the blur effect at index on a CTBlipImpl target.
     */
    private final void setBlur(Object index, Object value) {
        ((CTBlipImpl)target).setBlurArray(((Integer) index), ((CTBlurEffect) (value)));
    }

    /**
     * Kind 20: replaces the exclusive time node at index in a CTTimeNodeListImpl target.
     */
    private final void setExcl(Object index, Object value) {
        ((CTTimeNodeListImpl)target).setExclArray(((Integer) index), ((CTTLTimeNodeExclusive) (value)));
    }

    /**
     * Kind 21: sets the mpMap entry at index on a CTCacheFieldImpl target, taking a CTX value.
     */
    private final void setMpMap(Object index, Object value) {
        ((CTCacheFieldImpl)target).setMpMapArray(((Integer) index), ((CTX) (value)));
    }
}// end of class
