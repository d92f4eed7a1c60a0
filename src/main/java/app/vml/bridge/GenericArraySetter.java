/*
 * Routes a two-argument write to one of many indexed array setters on XMLBeans-generated Office
 * XML objects, chosen by the integer kind fixed at construction. A caller binds one instance to a
 * target and a kind, then calls accept with an Integer index first and the new element second.
 * accept casts target to the class that kind implies and calls its set…Array(index, value), which
 * replaces the child element at that index. Kind 2 reverses the data flow: target is an int[], and
 * the first argument receives the int stored at the index given in the second. If kind does not
 * match the runtime type of target or of the arguments, the call fails with a ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.powerpoint.CTRel;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.xmlconfig.Extensionconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.AnyDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTTrendline;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAdjPoint2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTConnectionSite;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextTabStop;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTConnectionSiteListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGraphicalObjectFrame;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateEffectBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDefinedName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontFamily;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontScheme;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFunctionGroup;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTNumber;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRecord;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleElement;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFHelpText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * Holds no state besides its two final fields, so one instance can be reused for any number of
 * writes to the same target.
 */
public final class GenericArraySetter implements BiConsumer<Object, Object> {
    /**
     * Object that receives every write; its class must match the branch that kind selects, for
     * example CTFFDataImpl for kind 28 or int[] for kind 2.
     */
    public final Object target;
    /**
     * Read on every accept call. Kinds 0 and 2 through 28 have their own case; 1, negative values
     * and values above 28 all take the default branch.
     */
    public final int kind;

    /**
     * Takes kind first and target second, and nothing checks that they belong together, so a wrong
     * pairing only shows up when accept runs.
     */
    public GenericArraySetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used by case 28. The Integer index is unboxed, so a null index throws NullPointerException
     * before the setter is reached.
     */
    private void setHelpText(Object o, Object u) {
        ((CTFFDataImpl) target).setHelpTextArray(((Integer) o).intValue(), (CTFFHelpText) u);
    }

    /**
     * Case 26: replaces the CTNumber at the given index in the shared items' n array.
     */
    private void setNumber(Object o, Object u) {
        ((CTSharedItemsImpl) target).setNArray(((Integer) o).intValue(), (CTNumber) u);
    }

    /**
     * Case 24: replaces the CTRecord at the given index in the pivot cache records' r array.
     */
    private void setRecord(Object o, Object u) {
        ((CTPivotCacheRecordsImpl) target).setRArray(((Integer) o).intValue(), (CTRecord) u);
    }

    /**
     * Case 23: replaces one CTFunctionGroup in the function groups list.
     */
    private void setFunctionGroup(Object o, Object u) {
        ((CTFunctionGroupsImpl) target).setFunctionGroupArray(((Integer) o).intValue(), (CTFunctionGroup) u);
    }

    /**
     * Case 19: writes an animate-effect behavior into a time node list.
     */
    private void setAnimEffect(Object o, Object u) {
        ((CTTimeNodeListImpl) target).setAnimEffectArray(((Integer) o).intValue(), (CTTLAnimateEffectBehavior) u);
    }

    /**
     * Case 13: replaces one grayscale effect inside a blip.
     */
    private void setGrayscale(Object o, Object u) {
        ((CTBlipImpl) target).setGraysclArray(((Integer) o).intValue(), (CTGrayscaleEffect) u);
    }

    /**
     * Case 11. It shares the CTTrendline element type with setBubbleTrendline and differs only in
     * the series class that target must be.
     */
    private void setLineTrendline(Object o, Object u) {
        ((CTLineSerImpl) target).setTrendlineArray(((Integer) o).intValue(), (CTTrendline) u);
    }

    /**
     * Case 10, the bubble-series counterpart of setLineTrendline.
     */
    private void setBubbleTrendline(Object o, Object u) {
        ((CTBubbleSerImpl) target).setTrendlineArray(((Integer) o).intValue(), (CTTrendline) u);
    }

    /**
     * Case 0: writes a CTRel into the textdata array of a VML line.
     */
    private void setLineTextdata(Object o, Object u) {
        ((CTLineImpl) target).setTextdataArray(((Integer) o).intValue(), (CTRel) u);
    }

    // Sets the element at index o of the array selected by kind to u.
    @Override
    public void accept(Object o, Object u) {
        // Each case casts target and u to the types its setter needs, performs one write and
        // breaks, so exactly one setter runs per call.
        switch (kind) {
            case 0:
                setLineTextdata(o, u);
                break;
            // Unlike every other case, o is the destination and u is the index. For a target of
            // int[]{7, 9} and u = 1, this runs o.setIntValue(9); an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            case 2:
                ((XmlObjectBase) o).setIntValue(((int[]) target)[(Integer) u]);
                break;
            // Case 3 writes an Extensionconfig.Interface entry in the XMLBeans configuration
            // model.
            case 3:
                ((ExtensionconfigImpl) target).setInterfaceArray(((Integer) o).intValue(), (Extensionconfig.Interface) u);
                break;
            // Cases 4 through 8 target the XMLBeans model of XML Schema documents, each writing a
            // different child array: any, group, minExclusive, attributeGroup and simpleType.
            case 4:
                ((GroupImpl) target).setAnyArray(((Integer) o).intValue(), (AnyDocument.Any) u);
                break;
            case 5:
                ((RedefineDocumentImpl.RedefineImpl) target).setGroupArray(((Integer) o).intValue(), (NamedGroup) u);
                break;
            case 6:
                ((RestrictionDocumentImpl.RestrictionImpl) target).setMinExclusiveArray(((Integer) o).intValue(), (Facet) u);
                break;
            case 7:
                ((RestrictionTypeImpl) target).setAttributeGroupArray(((Integer) o).intValue(), (AttributeGroupRef) u);
                break;
            // Cases 9 through 12 address chart parts. Cases 9 and 12 both call setAxIdArray with
            // CTUnsignedInt but need different chart classes in target.
            case 8:
                ((UnionDocumentImpl.UnionImpl) target).setSimpleTypeArray(((Integer) o).intValue(), (LocalSimpleType) u);
                break;
            case 9:
                ((CTAreaChartImpl) target).setAxIdArray(((Integer) o).intValue(), (CTUnsignedInt) u);
                break;
            case 10:
                setBubbleTrendline(o, u);
                break;
            case 11:
                setLineTrendline(o, u);
                break;
            case 12:
                ((CTSurfaceChartImpl) target).setAxIdArray(((Integer) o).intValue(), (CTUnsignedInt) u);
                break;
            // Cases 13 through 17 write into DrawingML objects: blip effects, connection sites,
            // fill styles, cubic bezier points and tab stops.
            case 13:
                setGrayscale(o, u);
                break;
            case 14:
                ((CTConnectionSiteListImpl) target).setCxnArray(((Integer) o).intValue(), (CTConnectionSite) u);
                break;
            case 15:
                ((CTFillStyleListImpl) target).setBlipFillArray(((Integer) o).intValue(), (CTBlipFillProperties) u);
                break;
            case 16:
                ((CTPath2DCubicBezierToImpl) target).setPtArray(((Integer) o).intValue(), (CTAdjPoint2D) u);
                break;
            case 17:
                ((CTTextTabStopListImpl) target).setTabArray(((Integer) o).intValue(), (CTTextTabStop) u);
                break;
            // Cases 18 and 19 address PresentationML: a graphic frame inside a group shape and an
            // animate-effect behavior in a time node list.
            case 18:
                ((CTGroupShapeImpl) target).setGraphicFrameArray(((Integer) o).intValue(), (CTGraphicalObjectFrame) u);
                break;
            case 19:
                setAnimEffect(o, u);
                break;
            // Cases 20 through 27 address SpreadsheetML parts such as column fields, defined
            // names, font families, pivot records and table style elements.
            case 20:
                ((CTColFieldsImpl) target).setFieldArray(((Integer) o).intValue(), (CTField) u);
                break;
            case 21:
                ((CTDefinedNamesImpl) target).setDefinedNameArray(((Integer) o).intValue(), (CTDefinedName) u);
                break;
            case 22:
                ((CTFontImpl) target).setFamilyArray(((Integer) o).intValue(), (CTFontFamily) u);
                break;
            case 23:
                setFunctionGroup(o, u);
                break;
            case 24:
                setRecord(o, u);
                break;
            case 25:
                ((CTRPrEltImpl) target).setSchemeArray(((Integer) o).intValue(), (CTFontScheme) u);
                break;
            case 26:
                setNumber(o, u);
                break;
            case 27:
                ((CTTableStyleImpl) target).setTableStyleElementArray(((Integer) o).intValue(), (CTTableStyleElement) u);
                break;
            // Case 28 and the default branch write WordprocessingML values: form-field help text
            // and table-row gridBefore entries.
            case 28:
                setHelpText(o, u);
                break;
            // Catches kind 1 and every value outside 0 to 28. If such a kind comes with a target
            // that is not a CTTrPrBaseImpl, the call throws ClassCastException here.
            default:
                ((CTTrPrBaseImpl) target).setGridBeforeArray(((Integer) o).intValue(), (CTDecimalNumber) u);
                break;
        }
    }
}
