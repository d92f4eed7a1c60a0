/*
 * Routes one Function call to an accessor on one of many Office XML and XmlBeans types, chosen by
 * an integer code. The target is stored untyped, and each case casts it to the one type that case
 * expects. Most codes treat the argument as an Integer position and either insert a new child
 * there and return it, or return the existing child there. A few codes instead pass target and
 * argument to static helpers or perform a class check. Because the casts happen only inside apply,
 * a wrong pairing of code and target surfaces only when apply runs, as a ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;

import java.util.List;
import java.util.function.Function;

import org.apache.poi.openxml4j.opc.ZipPackage;
import org.apache.poi.ss.formula.EvaluationConditionalFormatRule;
import org.apache.poi.xddf.usermodel.text.XDDFTextBody;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.soap.Node;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;

public final class ObjectDispatchFunction implements Function<Object, Object> {
    // selects the operation that apply performs on the target
    public final int method;
    /**
     * Held as Object so one class can serve every case. Its runtime type must match the cast in
     * the case that method selects, for example a CTPieChartImpl for code 16.
     */
    public final Object target;

    /**
     * Takes the code first and the target second, the reverse of ObjectRemoveConsumer and the VML
     * adapters in this package.
     */
    public ObjectDispatchFunction(int method, Object target) {
        this.method = method;
        this.target = target;
    }

    /**
     * Index-based cases unbox arg0, so a null argument throws NullPointerException and a
     * non-Integer throws ClassCastException before the accessor is called.
     */
    @Override
    public final Object apply(Object arg0) {
        switch (method) {
            case 0:
                return ((CTFormulasImpl) target).insertNewF((Integer) arg0);
            case 1:
                // Hands the package and the entry, both cast from their untyped slots, to the
                // static helper and returns its result unchanged.
                ZipPackage fp = (ZipPackage) target;
                org.apache.commons.compress.archivers.zip.g0_2 zipCompressEntry = (org.apache.commons.compress.archivers.zip.g0_2) arg0;
                return ZipPackage.a(fp, zipCompressEntry);
            case 2:
                EvaluationConditionalFormatRule rule = (EvaluationConditionalFormatRule) target;
                // arg0 must be a List, and it is passed raw, with no element type checked here.
                List values = (List) arg0;
                return EvaluationConditionalFormatRule.b(rule, values);
            case 3:
                XDDFTextBody body = (XDDFTextBody) target;
                CTTextParagraph paragraph = (CTTextParagraph) arg0;
                // The helper takes the paragraph first and the body second, the reverse of the
                // target and argument order.
                return XDDFTextBody.a(paragraph, body);
            case 4:
                // Both target and arg0 must be DomImpl.Dom instances, and the static helper's
                // result is returned as is.
                return DomImpl.a0(
                        (DomImpl.Dom) target,
                        (DomImpl.Dom) arg0);
            case 5:
                // Here target must be a Node and arg0 a DomImpl.Dom.
                return DomImpl.j(
                        (Node) target,
                        (DomImpl.Dom) arg0);
            case 6:
                // Target is a Class object rather than an XML element. arg0 is returned unchanged
                // once it passes as an XmlObjectBase, as an instance of that class and as a
                // SimpleValue. A null arg0 passes all three casts and comes back as null.
                return (SimpleValue) ((Class) target).cast(
                        (XmlObjectBase) arg0);
            case 7:
                return ((DownloadedSchemaEntryImpl) target)
                        .insertNewSchemaLocation((Integer) arg0);
            case 8:
                return ((AttributeGroupImpl) target)
                        .insertNewAttribute((Integer) arg0);
            case 9:
                // The get cases read an element that already exists, so the index must name an
                // existing entry, whereas the insert cases create one.
                return ((ElementImpl) target)
                        .getKeyArray(((Integer) arg0).intValue());
            case 10:
                return ((GroupImpl) target)
                        .insertNewAll((Integer) arg0);
            case 11:
                return ((RealGroupImpl) target)
                        .getSequenceArray(((Integer) arg0).intValue());
            case 12:
                // Codes 12, 14, 16 and 17 all call insertNewSer, but on different chart types, so
                // the code must match the chart class held in target.
                return ((CTBar3DChartImpl) target)
                        .insertNewSer((Integer) arg0);
            case 13:
                return ((CTBarChartImpl) target)
                        .getAxIdArray(((Integer) arg0).intValue());
            case 14:
                return ((CTDoughnutChartImpl) target)
                        .insertNewSer((Integer) arg0);
            case 15:
                return ((CTLine3DChartImpl) target)
                        .getAxIdArray(((Integer) arg0).intValue());
            case 16:
                return ((CTPieChartImpl) target)
                        .insertNewSer((Integer) arg0);
            case 17:
                return ((CTScatterChartImpl) target)
                        .insertNewSer((Integer) arg0);
            case 18:
                return ((CTScatterSerImpl) target)
                        .getTrendlineArray(((Integer) arg0).intValue());
            case 19:
                return ((CTDuotoneEffectImpl) target)
                        .insertNewSchemeClr((Integer) arg0);
            case 20:
                return ((CTFillStyleListImpl) target)
                        .insertNewGrpFill((Integer) arg0);
            case 21:
                return ((CTGradientStopListImpl) target)
                        .getGsArray(((Integer) arg0).intValue());
            case 22:
                return ((CTPath2DImpl) target)
                        .insertNewQuadBezTo((Integer) arg0);
            case 23:
                return ((CTTableGridImpl) target)
                        .insertNewGridCol((Integer) arg0);
            case 24:
                return ((CTTableStyleListImpl) target)
                        .getTblStyleArray(((Integer) arg0).intValue());
            case 25:
                return ((CTMCSImpl) target)
                        .getMcArray(((Integer) arg0).intValue());
            case 26:
                return ((CTCustomerDataListImpl) target)
                        .insertNewCustData((Integer) arg0);
            case 27:
                return ((CTGroupShapeImpl) target)
                        .getCxnSpArray(((Integer) arg0).intValue());
            case 28:
                return ((CTBookViewsImpl) target)
                        .insertNewWorkbookView((Integer) arg0);
            // Reached by every code outside 0 to 28, so a code such as 40 reads a cache field and
            // fails the cast unless target is a CTCacheFieldsImpl.
            default:
                return ((CTCacheFieldsImpl) target)
                        .getCacheFieldArray(((Integer) arg0).intValue());
        }
    }
}
