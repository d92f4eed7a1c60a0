/*
 * Packs thirty different one-argument calls into a single raw Function, choosing the call by the
 * kind stored at construction. The target is held as Object and cast to the class each branch
 * needs, so every kind must be paired with a target of the matching class or apply throws
 * ClassCastException. Most branches use the argument as an Integer index into a child list of the
 * target. Kinds 1 to 4 instead pass it on as an object.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Function;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.soap.SOAPHeader;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;

public final class MultiTypeFunction implements Function {
    public final int kind;
    /**
     * Typed as Object because the target's class depends on kind. Nothing checks it until apply
     * reaches the matching cast.
     */
    public final Object target;

    /**
     * Takes kind first and target second, the reverse of the constructors of the single-type
     * helpers in this package.
     */
    public MultiTypeFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object p1) {
        // An unlisted kind such as 30 or -1 falls to the default branch and casts the target to
        // CTCellXfsImpl.
        switch (this.kind) {
            case 0:
                // In the index branches, p1 must be a non-null Integer, because it is unboxed for
                // the call. A null throws NullPointerException.
                return ((CTHandlesImpl) target).getHArray((Integer) p1);
            case 1:
                // Kinds 1 to 3 do not index a list. The stored target and the argument become the
                // two operands of static DomImpl methods, with the target always passed first.
                return DomImpl.O0((String) target, (DomImpl.Dom) p1);
            case 2:
                return DomImpl.r0((SOAPHeader) target, (DomImpl.Dom) p1);
            case 3:
                return DomImpl.W((DomImpl.Dom) target, (DomImpl.Dom) p1);
            case 4:
                // p1 must pass three casts: to XmlObjectBase, through Class.cast against the Class
                // held in target, and to SimpleValue. Any failure throws ClassCastException. A
                // null p1 passes all three, and null is returned.
                return (SimpleValue) ((Class) target).cast((XmlObjectBase) p1);
            case 5:
                return ((TestsDocumentImpl.TestsImpl) target).getTestArray((Integer) p1);
            case 6:
                return ((ConfigDocumentImpl.ConfigImpl) target).insertNewQname((Integer) p1);
            case 7:
                return ((AnnotationDocumentImpl.AnnotationImpl) target).getAppinfoArray((Integer) p1);
            case 8:
                return ((ExtensionTypeImpl) target).insertNewAttribute((Integer) p1);
            case 9:
                return ((GroupImpl) target).getGroupArray((Integer) p1);
            case 10:
                return ((RedefineDocumentImpl.RedefineImpl) target).insertNewAttributeGroup((Integer) p1);
            case 11:
                // Kinds 11, 13, 15 and 18 call insertNew methods on chart elements. Kinds 12, 14,
                // 16 and 17 read existing chart entries by the same kind of index.
                return ((CTAreaChartImpl) target).insertNewSer((Integer) p1);
            case 12:
                return ((CTAreaSerImpl) target).getErrBarsArray((Integer) p1);
            case 13:
                return ((CTBubbleChartImpl) target).insertNewSer((Integer) p1);
            case 14:
                return ((CTBubbleSerImpl) target).getDPtArray((Integer) p1);
            case 15:
                return ((CTLineSerImpl) target).insertNewDPt((Integer) p1);
            case 16:
                return ((CTOfPieChartImpl) target).getSerArray((Integer) p1);
            case 17:
                return ((CTRadarChartImpl) target).getSerArray((Integer) p1);
            case 18:
                return ((CTSurfaceChartImpl) target).insertNewSer((Integer) p1);
            case 19:
                return ((CTAdjustHandleListImpl) target).getAhPolarArray((Integer) p1);
            case 20:
                return ((CTDuotoneEffectImpl) target).getSysClrArray((Integer) p1);
            case 21:
                return ((CTEffectStyleListImpl) target).insertNewEffectStyle((Integer) p1);
            case 22:
                return ((CTFillStyleListImpl) target).getSolidFillArray((Integer) p1);
            case 23:
                return ((CTOfficeArtExtensionListImpl) target).insertNewExt((Integer) p1);
            case 24:
                return ((CTPath2DImpl) target).getArcToArray((Integer) p1);
            case 25:
                return ((CTTextParagraphImpl) target).insertNewR((Integer) p1);
            case 26:
                return ((CTDrawingImpl) target).getOneCellAnchorArray((Integer) p1);
            case 27:
                return ((CTGroupShapeImpl) target).insertNewGrpSp((Integer) p1);
            case 28:
                return ((CTSlideMasterIdListImpl) target).getSldMasterIdArray((Integer) p1);
            default:
                return ((CTCellXfsImpl) target).insertNewXf((Integer) p1);
        }
    }
}
