/*
 * Dispatches one Consumer call to one of thirty operations, chosen by kind, on a target object of
 * the matching type. Most kinds remove the child at an Integer index from a schema object. Kinds 3
 * and 4 instead append the argument to a list, and kinds 5 and 6 pass the target and the argument
 * to static methods. The caller must pair each kind with a target and an argument of the types its
 * case casts to. Both fields are fixed at construction, so one instance always runs the same
 * operation.
 */
package app.vml.bridge;

import java.util.function.Consumer;

public final class RemoveElementConsumer implements Consumer {
    /**
     * Selects the case in accept. Kind 29, and any value outside 0 to 28, removes a cfvo from a
     * CTIconSetImpl.
     */
    public final int kind;
    /**
     * The field is typed Object so one class can serve unrelated types. Each case casts it, so a
     * mismatch throws ClassCastException when accept runs, not at construction.
     */
    public final Object target;

    public RemoveElementConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object index) {
        switch (kind) {
            // The removal kinds unbox the argument to an int index, so a null argument throws
            // NullPointerException.
            case 0 -> ((com.microsoft.schemas.vml.impl.CTHandlesImpl) target).removeH((Integer) index);
            case 1 -> ((com.microsoft.schemas.vml.impl.CTLineImpl) target).removeBordertop((Integer) index);
            case 2 -> ((com.microsoft.schemas.vml.impl.CTShapetypeImpl) target).removeTextdata((Integer) index);
            // Unlike the removal cases, kinds 3 and 4 treat the argument as an element to append,
            // not as an index. Here an XDDFFont is added to the end of a LinkedList.
            case 3 -> ((java.util.LinkedList) target).add((org.apache.poi.xddf.usermodel.text.XDDFFont) index);
            case 4 -> ((java.util.List) target).add((java.nio.file.Path) index);
            // Kinds 5 and 6 call static methods with the target and the argument. For kind 6 the
            // target is a String and the argument a DomImpl.Dom.
            case 5 -> org.apache.xmlbeans.impl.schema.StscState.e((org.apache.xmlbeans.impl.schema.StscState) target, (org.apache.xmlbeans.SchemaIdentityConstraint) index);
            case 6 -> org.apache.xmlbeans.impl.store.DomImpl.Z0((String) target, (org.apache.xmlbeans.impl.store.DomImpl.Dom) index);
            case 7 -> ((org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl.TestsImpl) target).removeTest((Integer) index);
            case 8 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl.AnnotationImpl) target).removeAppinfo((Integer) index);
            case 9 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl) target).removeGroup((Integer) index);
            case 10 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl) target).removeWhiteSpace((Integer) index);
            case 11 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl) target).removeWhiteSpace((Integer) index);
            case 12 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl) target).removeNotation((Integer) index);
            case 13 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl) target).removeErrBars((Integer) index);
            case 14 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl) target).removeDPt((Integer) index);
            case 15 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl) target).removeSer((Integer) index);
            case 16 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl) target).removeRadarChart((Integer) index);
            case 17 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl) target).removeSer((Integer) index);
            case 18 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl) target).removeAhPolar((Integer) index);
            case 19 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl) target).removeAlphaInv((Integer) index);
            case 20 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl) target).removeSysClr((Integer) index);
            case 21 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl) target).removeSolidFill((Integer) index);
            case 22 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl) target).removeArcTo((Integer) index);
            case 23 -> ((org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl) target).removeOneCellAnchor((Integer) index);
            case 24 -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl) target).removeSldMasterId((Integer) index);
            case 25 -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl) target).removePar((Integer) index);
            case 26 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl) target).removeCfvo((Integer) index);
            case 27 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl) target).removeExt((Integer) index);
            case 28 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl) target).removeScheme((Integer) index);
            default -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl) target).removeCfvo((Integer) index);
        }
    }
}
