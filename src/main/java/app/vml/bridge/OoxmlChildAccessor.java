/*
 * Dispatches one Function call to one of thirty operations on an OOXML or XMLBeans object,
 * selected by an opcode fixed at construction. Most cases cast the target to a generated element
 * class and either fetch the child at an Integer index or insert a new child there and return it.
 * Opcodes 2, 3 and 4 take other argument types. Because target is held as Object, the pairing of
 * opcode and target type is checked only when apply runs, and a mismatch throws ClassCastException
 * at that point.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.List;
import java.util.function.Function;

import org.apache.poi.ss.formula.EvaluationConditionalFormatRule;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.soap.SOAPPart;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;

public final class OoxmlChildAccessor implements Function {
    public final int opcode;
    /**
     * Each case casts this to the type its opcode needs, so it must match the opcode: for example,
     * opcode 20 requires a CTTableGridImpl and opcode 4 requires a Class object.
     */
    public final Object target;

    /**
     * Arguments come opcode first and target second.
     */
    public OoxmlChildAccessor(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        // Every case except 2, 3 and 4 unboxes arg as an Integer index, so a null arg throws
        // NullPointerException and any other type throws ClassCastException.
        switch (opcode) {
            case 0:
                return ((CTFormulasImpl) target).getFArray(((Integer) arg).intValue());
            case 1:
                return ((CTHandlesImpl) target).insertNewH(((Integer) arg).intValue());
            // Here target must be an EvaluationConditionalFormatRule and arg a List; the static
            // call's result is returned as is.
            case 2:
                return EvaluationConditionalFormatRule.a((EvaluationConditionalFormatRule) target, (List) arg);
            // Here target must be a SOAPPart and arg a DomImpl.Dom, both passed to the static
            // call.
            case 3:
                return DomImpl.q((SOAPPart) target, (DomImpl.Dom) arg);
            // Target is a Class object. The argument is checked as an XmlObjectBase, then as an
            // instance of that class through Class.cast, then as a SimpleValue. A null arg passes
            // all three checks and yields null.
            case 4:
                return (SimpleValue) ((Class<?>) target).cast((XmlObjectBase) arg);
            case 5:
                return ((TestsDocumentImpl.TestsImpl) target).insertNewTest(((Integer) arg).intValue());
            case 6:
                return ((DefinitionsDocumentImpl.DefinitionsImpl) target).getBindingArray(((Integer) arg).intValue());
            // The xget form returns the schema-typed XmlObject for the entry rather than its plain
            // Java value.
            case 7:
                return ((DownloadedSchemaEntryImpl) target).xgetSchemaLocationArray(((Integer) arg).intValue());
            case 8:
                return ((AnnotationDocumentImpl.AnnotationImpl) target).insertNewAppinfo(((Integer) arg).intValue());
            case 9:
                return ((AttributeGroupImpl) target).getAttributeArray(((Integer) arg).intValue());
            case 10:
                return ((CTAreaSerImpl) target).insertNewErrBars(((Integer) arg).intValue());
            case 11:
                return ((CTBar3DChartImpl) target).getSerArray(((Integer) arg).intValue());
            case 12:
                return ((CTBubbleSerImpl) target).insertNewDPt(((Integer) arg).intValue());
            case 13:
                return ((CTDoughnutChartImpl) target).getSerArray(((Integer) arg).intValue());
            case 14:
                return ((CTOfPieChartImpl) target).insertNewSer(((Integer) arg).intValue());
            case 15:
                return ((CTPieChartImpl) target).getSerArray(((Integer) arg).intValue());
            case 16:
                return ((CTRadarChartImpl) target).insertNewSer(((Integer) arg).intValue());
            case 17:
                return ((CTScatterChartImpl) target).getSerArray(((Integer) arg).intValue());
            case 18:
                return ((CTAdjustHandleListImpl) target).insertNewAhPolar(((Integer) arg).intValue());
            case 19:
                return ((CTBackgroundFillStyleListImpl) target).getBlipFillArray(((Integer) arg).intValue());
            case 20:
                return ((CTTableGridImpl) target).getGridColArray(((Integer) arg).intValue());
            case 21:
                return ((CTDrawingImpl) target).insertNewOneCellAnchor(((Integer) arg).intValue());
            case 22:
                return ((CTGroupShapeImpl) target).getGraphicFrameArray(((Integer) arg).intValue());
            case 23:
                return ((CTCustomerDataListImpl) target).getCustDataArray(((Integer) arg).intValue());
            case 24:
                return ((CTSlideMasterIdListImpl) target).insertNewSldMasterId(((Integer) arg).intValue());
            case 25:
                return ((CTBookViewsImpl) target).getWorkbookViewArray(((Integer) arg).intValue());
            case 26:
                return ((CTColorScaleImpl) target).insertNewCfvo(((Integer) arg).intValue());
            case 27:
                return ((CTConditionalFormattingImpl) target).getCfRuleArray(((Integer) arg).intValue());
            case 28:
                return ((CTExtensionListImpl) target).insertNewExt(((Integer) arg).intValue());
            // Any opcode outside 0 to 28, whether negative or large, lands here. The target is
            // then treated as a CTExternalRowImpl and its cell at the index is returned.
            default:
                break;
        }
        return ((CTExternalRowImpl) target).getCellArray(((Integer) arg).intValue());
    }
}
