/*
 * Uses the same selector-driven dispatch: each instance holds an int that picks a branch of accept
 * and an untyped target that the branch casts to one specific XMLBeans bean. That branch then
 * replaces the entry at the slot given by position with item. Selector 1 is the exception, adding
 * a namespace declaration to a DOM element, and every selector outside 0 to 28 falls to the
 * default branch, which writes latent-style exceptions.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import javax.xml.XMLConstants;

import org.apache.poi.poifs.crypt.dsig.facets.SignatureFacet;
import org.apache.xmlbeans.impl.xb.substwsdl.TImport;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.AnnotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.Keybase;
import org.apache.xmlbeans.impl.xb.xsdschema.PatternDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTTrendline;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaFloorEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPatternFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTGroupShape;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTMC;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTConnector;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLCommandBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCacheField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomSheetView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalSheetName;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIntProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPhoneticRun;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSingleXmlCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STFormula;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLsdException;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.w3c.dom.Element;

/**
 * A raw BiConsumer whose types are checked only by the casts in accept, so a wrong target or item
 * surfaces as ClassCastException at call time.
 */
public final class MultiArraySetter implements BiConsumer {
    /**
     * Branch selector; 0 through 28 have their own cases, and any other value, negative included,
     * goes to the default branch.
     */
    public final int index;
    /**
     * Typed Object because the branches need unrelated target types, from XMLBeans beans to a DOM
     * Element.
     */
    public final Object target;

    /**
     * Selector comes before target here, the reverse of ArrayItemSetter's constructor.
     */
    public MultiArraySetter(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /**
     * Selector 10: replaces the trendline at the given slot of a scatter series target.
     */
    private final void applyTrendline(Object position, Object item) {
        ((CTScatterSerImpl) this.target).setTrendlineArray(((Integer) position).intValue(), (CTTrendline) item);
    }

    /**
     * Selector 12: replaces the alpha-floor effect at the given slot of a blip target.
     */
    private final void applyAlphaFloor(Object position, Object item) {
        ((CTBlipImpl) this.target).setAlphaFloorArray(((Integer) position).intValue(), (CTAlphaFloorEffect) item);
    }

    /**
     * Selector 18: replaces the command behavior at the given slot of a time node list target.
     */
    private final void applyCmd(Object position, Object item) {
        ((CTTimeNodeListImpl) this.target).setCmdArray(((Integer) position).intValue(), (CTTLCommandBehavior) item);
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object position, Object item) {
        // Both fields are final, so every call on one instance takes the same branch against the
        // same target.
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((CTRectImpl) obj).setStrokeArray(((Integer) position).intValue(), (CTStroke) item);
                return;
            // With item "p" the attribute written is named xmlns:p, while a null item writes a
            // bare xmlns, setting the default namespace. The parent is read unconditionally, so
            // the element must be attached to a parent or getParentNode() returns null and the
            // call throws NullPointerException. A parent with no namespace yields null, which
            // never equals position, so the declaration is then added.
            case 1:
                // Case 1 is the only one where position is not a slot number. Here the target is a
                // DOM Element, position a namespace and item its prefix, declared on the element
                // unless its parent already is in that namespace.
                if (!((String) position).equals(((Element) obj).getParentNode().getNamespaceURI())) {
                    ((Element) obj).setAttributeNS(SignatureFacet.XML_NS, XMLConstants.XMLNS_ATTRIBUTE + (item == null ? "" : ":" + item), (String) position);
                }
                // Only the direct parent's namespace URI is compared, not its prefix or
                // declarations further up the tree.
                return;
            // Selector 2: replaces the import at the given slot of a definitions target.
            case 2:
                ((DefinitionsDocumentImpl.DefinitionsImpl) obj).setImportArray(((Integer) position).intValue(), (TImport) item);
                return;
            case 3:
                ((ElementImpl) obj).setKeyArray(((Integer) position).intValue(), (Keybase) item);
                return;
            case 4:
                ((RealGroupImpl) obj).setSequenceArray(((Integer) position).intValue(), (ExplicitGroup) item);
                return;
            case 5:
                ((RestrictionDocumentImpl.RestrictionImpl) obj).setPatternArray(((Integer) position).intValue(), (PatternDocument.Pattern) item);
                return;
            case 6:
                ((RestrictionTypeImpl) obj).setMaxExclusiveArray(((Integer) position).intValue(), (Facet) item);
                return;
            case 7:
                ((SchemaDocumentImpl.SchemaImpl) obj).setAnnotationArray(((Integer) position).intValue(), (AnnotationDocument.Annotation) item);
                return;
            // Selectors 8 and 9 call the same setAxIdArray with a CTUnsignedInt item and differ
            // only in the chart type the target is cast to.
            case 8:
                ((CTBarChartImpl) obj).setAxIdArray(((Integer) position).intValue(), (CTUnsignedInt) item);
                return;
            case 9:
                ((CTLine3DChartImpl) obj).setAxIdArray(((Integer) position).intValue(), (CTUnsignedInt) item);
                return;
            case 10:
                applyTrendline(position, item);
                return;
            case 11:
                ((CTBackgroundFillStyleListImpl) obj).setPattFillArray(((Integer) position).intValue(), (CTPatternFillProperties) item);
                return;
            case 12:
                applyAlphaFloor(position, item);
                return;
            case 13:
                ((CTGradientStopListImpl) obj).setGsArray(((Integer) position).intValue(), (CTGradientStop) item);
                return;
            case 14:
                ((CTTableStyleListImpl) obj).setTblStyleArray(((Integer) position).intValue(), (CTTableStyle) item);
                return;
            case 15:
                ((CTGroupShapeImpl) obj).setGrpSpArray(((Integer) position).intValue(), (CTGroupShape) item);
                return;
            case 16:
                ((CTMCSImpl) obj).setMcArray(((Integer) position).intValue(), (CTMC) item);
                return;
            // Casts to the presentationml CTGroupShapeImpl, written in full because the imported
            // CTGroupShapeImpl used by selector 15 is the spreadsheetDrawing class with the same
            // simple name.
            case 17:
                ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl) obj).setCxnSpArray(((Integer) position).intValue(), (CTConnector) item);
                return;
            case 18:
                applyCmd(position, item);
                return;
            case 19:
                ((CTCacheFieldsImpl) obj).setCacheFieldArray(((Integer) position).intValue(), (CTCacheField) item);
                return;
            // Uses xsetFormulaArray, the XMLBeans setter form that takes an STFormula XML value
            // instead of a plain String.
            case 20:
                ((CTCfRuleImpl) obj).xsetFormulaArray(((Integer) position).intValue(), (STFormula) item);
                return;
            case 21:
                ((CTCustomSheetViewsImpl) obj).setCustomSheetViewArray(((Integer) position).intValue(), (CTCustomSheetView) item);
                return;
            case 22:
                ((CTExternalSheetNamesImpl) obj).setSheetNameArray(((Integer) position).intValue(), (CTExternalSheetName) item);
                return;
            // Selectors 23 and 25 both call setCharsetArray with a CTIntProperty, one on a font
            // target and the other on run properties.
            case 23:
                ((CTFontImpl) obj).setCharsetArray(((Integer) position).intValue(), (CTIntProperty) item);
                return;
            case 24:
                ((CTMergeCellsImpl) obj).setMergeCellArray(((Integer) position).intValue(), (CTMergeCell) item);
                return;
            case 25:
                ((CTRPrEltImpl) obj).setCharsetArray(((Integer) position).intValue(), (CTIntProperty) item);
                return;
            case 26:
                ((CTRstImpl) obj).setRPhArray(((Integer) position).intValue(), (CTPhoneticRun) item);
                return;
            case 27:
                ((CTSingleXmlCellsImpl) obj).setSingleXmlCellArray(((Integer) position).intValue(), (CTSingleXmlCell) item);
                return;
            case 28:
                ((CTFFDataImpl) obj).setCalcOnExitArray(((Integer) position).intValue(), (CTOnOff) item);
                return;
            // Reached by every selector outside 0 to 28, so a bad selector becomes a latent-style
            // exception write on a CTLatentStylesImpl target, or a ClassCastException if the
            // target is anything else.
            default:
                ((CTLatentStylesImpl) obj).setLsdExceptionArray(((Integer) position).intValue(), (CTLsdException) item);
                return;
        }
    }
}
