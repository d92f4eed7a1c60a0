/*
 * Applies one accepted argument to a target fixed at construction, dispatching on selector across
 * thirty cases that span XMLBeans schema types, DrawingML chart and main types, PresentationML and
 * SpreadsheetML types and a few POI user-model classes. Most cases treat the argument as an
 * Integer index and remove that child from one repeated array; selectors 1 to 4 instead set a
 * string, set an int, remove a given shape object, or hand both objects to a static helper. The
 * caller must pair each selector with a target and argument of the types its case casts to.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTCustSplitImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTLTimeConditionListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;

/**
 * An implementation of the Consumer interface that passes its argument to one of several
 * calls on target, mostly removals of XML array elements, chosen by selector.
 */
public final class RemoveElementConsumer2 implements Consumer {
    /**
     * Held as Object since each selector casts it to a different type; in case 4 it is a String
     * rather than an XML object.
     */
    public final Object target;
    public final int selector;

    /**
     * Selector comes first, matching RecordGetter, which dispatches over a mixed set of targets in
     * the same way.
     */
    public RemoveElementConsumer2(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Both fields are final, so these local copies only shorten the case bodies and change no
        // behaviour.
        final int selector = this.selector;
        final Object target = this.target;
        switch (selector) {
            // Index removal on a VML shape type; selector 0 of RecordGetter counts the same
            // signature-line array, so a caller can check the size before removing.
            case 0:
                ((CTShapetypeImpl)target).removeSignatureline(((Integer)value));
                return;
            // Here the argument is a String, not an index, and is stored as the signature
            // configuration's execution time.
            case 1:
                ((SignatureConfig)target).setExecutionTime(((String)value));
                return;
            // Unboxes the Integer for setDx2, so a null argument throws NullPointerException
            // before the anchor changes.
            case 2:
                ((ClientAnchor)target).setDx2(((Integer)value));
                return;
            // Removes a shape object, not an index, from the group; the argument must be an
            // XSLFShape.
            case 3:
                ((XSLFGroupShape)target).removeShape(((XSLFShape)value));
                return;
            // Reverses the usual roles: target is cast to String and value to DomImpl.Dom, and
            // both go to a static helper on DomImpl.
            case 4:
                DomImpl.Q0(((String)target), ((DomImpl.Dom)value));
                return;
            // Cases 5 to 28 and the default all follow one pattern: cast target to a generated
            // XMLBeans implementation class and remove the child at the Integer index.
            case 5:
                ((DefinitionsDocumentImpl.DefinitionsImpl)target).removeTypes(((Integer)value));
                return;
            case 6:
                ((AnnotationDocumentImpl.AnnotationImpl)target).removeDocumentation(((Integer)value));
                return;
            case 7:
                ((GroupImpl)target).removeElement(((Integer)value));
                return;
            case 8:
                ((RestrictionDocumentImpl.RestrictionImpl)target).removeMinInclusive(((Integer)value));
                return;
            case 9:
                ((RestrictionTypeImpl)target).removeMinExclusive(((Integer)value));
                return;
            case 10:
                ((SchemaDocumentImpl.SchemaImpl)target).removeComplexType(((Integer)value));
                return;
            // Selectors 11 and 15 both call removeDPt, but on different series types, so swapping
            // their targets throws ClassCastException.
            case 11:
                ((CTAreaSerImpl)target).removeDPt(((Integer)value));
                return;
            case 12:
                ((CTCustSplitImpl)target).removeSecondPiePt(((Integer)value));
                return;
            case 13:
                ((CTOfPieChartImpl)target).removeSerLines(((Integer)value));
                return;
            case 14:
                ((CTPlotAreaImpl)target).removeDoughnutChart(((Integer)value));
                return;
            case 15:
                ((CTRadarSerImpl)target).removeDPt(((Integer)value));
                return;
            case 16:
                ((CTBackgroundFillStyleListImpl)target).removeGradFill(((Integer)value));
                return;
            case 17:
                ((CTBlipImpl)target).removeClrChange(((Integer)value));
                return;
            case 18:
                ((CTDuotoneEffectImpl)target).removeScrgbClr(((Integer)value));
                return;
            case 19:
                ((CTFillStyleListImpl)target).removePattFill(((Integer)value));
                return;
            case 20:
                ((CTPath2DImpl)target).removeMoveTo(((Integer)value));
                return;
            case 21:
                ((CTDrawingImpl)target).removeTwoCellAnchor(((Integer)value));
                return;
            case 22:
                ((CTCommentAuthorListImpl)target).removeCmAuthor(((Integer)value));
                return;
            case 23:
                ((CTTLTimeConditionListImpl)target).removeCond(((Integer)value));
                return;
            case 24:
                ((CTTimeNodeListImpl)target).removeVideo(((Integer)value));
                return;
            case 25:
                ((CTAuthorsImpl)target).removeAuthor(((Integer)value));
                return;
            case 26:
                ((CTColsImpl)target).removeCol(((Integer)value));
                return;
            case 27:
                ((CTExternalDefinedNamesImpl)target).removeDefinedName(((Integer)value));
                return;
            case 28:
                ((CTFontImpl)target).removeSz(((Integer)value));
                return;
            // Every selector outside 0 to 28, negative ones included, ends here and needs a
            // CTIgnoredErrorsImpl target.
            default:
                ((CTIgnoredErrorsImpl)target).removeIgnoredError(((Integer)value));
                return;
        }
    }
}
