/*
 * Performs one indexed write into an object chosen at construction. The int selector picks a
 * branch of accept, which casts the stored target to a specific XMLBeans-generated type and calls
 * its indexed array setter, with the slot taken from position and the new element from item.
 * Branches 1 and 2 work differently: they index a plain Java array with item and treat position as
 * the XML value. Each instance is bound to one target and one branch, so the selector and the
 * target's runtime type have to be chosen together.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import com.microsoft.schemas.office.word.CTWrap;

import java.io.Serializable;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.FieldDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelAttribute;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ComplexTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTExtension;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurface3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTHslColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLuminanceEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNoFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DClose;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSupplementalFont;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableRow;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFontCollectionImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTEmbeddedFontListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateScaleBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBorder;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTControl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMap;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTVerticalAlignFontProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

/**
 * Implemented as a raw BiConsumer so one class can serve targets and items of unrelated types. All
 * type checking happens through the casts inside accept, so a selector paired with the wrong
 * target or item fails there with ClassCastException, not at construction.
 */
public final class ArrayItemSetter implements BiConsumer {
    /**
     * Selects the branch of accept. Each of 0 through 28 has its own case; any other value,
     * including a negative one, reaches the default branch.
     */
    public final int index;
    /**
     * The object written to. Its runtime type must match the cast in the selected branch: an
     * XMLBeans bean for most selectors, an int[] for selector 1 and a SimpleValue[] for selector
     * 2.
     */
    public final Serializable target;

    /**
     * Parameter order is target then selector, the reverse of MultiArraySetter's constructor;
     * nothing checks the pair here, so a mismatch only shows when accept runs.
     */
    public ArrayItemSetter(Serializable target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Selector 10: replaces the extension at the slot given by position; unboxing a null position
     * throws NullPointerException before the target is touched.
     */
    private final void applyExt(Object position, Object item) {
        ((CTExtensionListImpl) this.target).setExtArray(((Integer) position).intValue(), (CTExtension) item);
    }

    /**
     * Selector 15: replaces the luminance effect at the given slot of the blip target, with the
     * same unboxing rule as the other branches.
     */
    private final void applyLum(Object position, Object item) {
        ((CTBlipImpl) this.target).setLumArray(((Integer) position).intValue(), (CTLuminanceEffect) item);
    }

    /**
     * Selector 17: replaces the supplemental font at the given slot of the font collection target.
     */
    private final void applyFont(Object position, Object item) {
        ((CTFontCollectionImpl) this.target).setFontArray(((Integer) position).intValue(), (CTSupplementalFont) item);
    }

    /**
     * Selector 22: replaces the animate-scale behavior at the given slot of the time node list
     * target.
     */
    private final void applyAnimScale(Object position, Object item) {
        ((CTTimeNodeListImpl) this.target).setAnimScaleArray(((Integer) position).intValue(), (CTTLAnimateScaleBehavior) item);
    }

    /**
     * Each call writes exactly one slot and returns; the indexed setters replace the entry at that
     * slot rather than append.
     */
    @Override // java.util.function.BiConsumer
    public final void accept(Object position, Object item) {
        // Copies both fields to locals before switching; both fields are final, so every call on
        // one instance takes the same branch against the same target.
        int i = this.index;
        Serializable serializable = this.target;
        switch (i) {
            case 0:
                ((CTRoundRectImpl) serializable).setWrapArray(((Integer) position).intValue(), (CTWrap) item);
                return;
            // Here the roles swap: target is an int[], item is the Integer index into it, and
            // position is the XML value that receives the element through setIntValue. With target
            // {7, 9} and item 1, position is set to 9; an item at or past the array length throws
            // ArrayIndexOutOfBoundsException.
            case 1:
                ((XmlObjectBase) position).setIntValue(((int[]) serializable)[(Integer) item]);
                return;
            // Also array-backed: stores position into the SimpleValue[] target at the index given
            // by item, so item 0 overwrites the array's first entry; position must pass the
            // XmlObjectBase cast first.
            case 2:
                ((SimpleValue[]) serializable)[(Integer) item] = (XmlObjectBase) position;
                return;
            case 3:
                ((DefinitionsDocumentImpl.DefinitionsImpl) serializable).setServiceArray(((Integer) position).intValue(), (XmlObject) item);
                return;
            case 4:
                ((ComplexTypeImpl) serializable).setAttributeArray(((Integer) position).intValue(), (Attribute) item);
                return;
            case 5:
                ((KeybaseImpl) serializable).setFieldArray(((Integer) position).intValue(), (FieldDocument.Field) item);
                return;
            case 6:
                ((RestrictionDocumentImpl.RestrictionImpl) serializable).setFractionDigitsArray(((Integer) position).intValue(), (NumFacet) item);
                return;
            case 7:
                ((RestrictionTypeImpl) serializable).setLengthArray(((Integer) position).intValue(), (NumFacet) item);
                return;
            case 8:
                ((SchemaDocumentImpl.SchemaImpl) serializable).setAttributeArray(((Integer) position).intValue(), (TopLevelAttribute) item);
                return;
            case 9:
                ((CTBarChartImpl) serializable).setSerArray(((Integer) position).intValue(), (CTBarSer) item);
                return;
            // Delegates to a private helper rather than inlining; the helper reads this.target
            // directly, which is the same object as the local serializable.
            case 10:
                applyExt(position, item);
                return;
            case 11:
                ((CTPieSerImpl) serializable).setDPtArray(((Integer) position).intValue(), (CTDPt) item);
                return;
            case 12:
                ((CTPlotAreaImpl) serializable).setSurface3DChartArray(((Integer) position).intValue(), (CTSurface3DChart) item);
                return;
            case 13:
                ((CTScatterSerImpl) serializable).setDPtArray(((Integer) position).intValue(), (CTDPt) item);
                return;
            case 14:
                ((CTBackgroundFillStyleListImpl) serializable).setNoFillArray(((Integer) position).intValue(), (CTNoFillProperties) item);
                return;
            case 15:
                applyLum(position, item);
                return;
            case 16:
                ((CTDuotoneEffectImpl) serializable).setHslClrArray(((Integer) position).intValue(), (CTHslColor) item);
                return;
            case 17:
                applyFont(position, item);
                return;
            case 18:
                ((CTPath2DImpl) serializable).setCloseArray(((Integer) position).intValue(), (CTPath2DClose) item);
                return;
            case 19:
                ((CTTableImpl) serializable).setTrArray(((Integer) position).intValue(), (CTTableRow) item);
                return;
            case 20:
                ((CTGroupShapeImpl) serializable).setPicArray(((Integer) position).intValue(), (CTPicture) item);
                return;
            case 21:
                ((CTEmbeddedFontListImpl) serializable).setEmbeddedFontArray(((Integer) position).intValue(), (CTEmbeddedFontListEntry) item);
                return;
            case 22:
                applyAnimScale(position, item);
                return;
            case 23:
                ((CTBordersImpl) serializable).setBorderArray(((Integer) position).intValue(), (CTBorder) item);
                return;
            case 24:
                ((CTControlsImpl) serializable).setControlArray(((Integer) position).intValue(), (CTControl) item);
                return;
            case 25:
                ((CTExternalSheetDataImpl) serializable).setRowArray(((Integer) position).intValue(), (CTExternalRow) item);
                return;
            case 26:
                ((CTFontImpl) serializable).setVertAlignArray(((Integer) position).intValue(), (CTVerticalAlignFontProperty) item);
                return;
            case 27:
                ((CTMapInfoImpl) serializable).setMapArray(((Integer) position).intValue(), (CTMap) item);
                return;
            // The only branch whose item is a String rather than a bean, so a bean passed as item
            // here throws ClassCastException.
            case 28:
                ((CTProtectedRangeImpl) serializable).setSecurityDescriptorArray(((Integer) position).intValue(), (String) item);
                return;
            // Catches every selector outside 0 to 28, so an out-of-range selector is not rejected
            // but treated as a write to the B array of a CTRPrEltImpl target.
            default:
                ((CTRPrEltImpl) serializable).setBArray(((Integer) position).intValue(), (CTBooleanProperty) item);
                return;
        }
    }
}
