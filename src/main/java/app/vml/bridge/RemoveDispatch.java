/*
 * Turns a single argument into one action on a captured object, picking the action by a case
 * number fixed at construction. Most cases unbox the argument as a position and remove the element
 * there from an XmlBeans-generated target; the others pass it to a setter, append it to a
 * StringBuilder or List, mark its code points in a BitSet, or hand it with the target to a static
 * helper. The target is held as Object and cast on each call, so a mismatch between case number
 * and target class appears only when accept runs, as a ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.BitSet;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.RangeCopier;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDashStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTHeaderFooter;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl;


/**
 * Applies the argument to the captured target, with the action chosen by {@code index}:
 * mostly removing an element at the given position, otherwise setting, appending or
 * forwarding the value.
 */
public final class RemoveDispatch implements Consumer {
    /**
     * Values 0 to 28 select a listed case; every other value, negatives included, selects the
     * CTDxfsImpl removal in the default branch.
     */
    public final int index;
    /**
     * Its runtime class must match what the chosen case casts to; nothing checks this at
     * construction.
     */
    public final Object target;

    /**
     * Takes (index, target), the reverse order of the sibling classes in this package, so swapping
     * arguments will not compile only because int and Object differ here.
     */
    public RemoveDispatch(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.index) {
        // Removal cases unbox the argument, so a null argument throws NullPointerException before
        // the target is touched.
        case 0 -> ((CTLineImpl)this.target).removeBorderright(((Integer)arg).intValue());
        case 1 -> ((CTShapetypeImpl)this.target).removeFormulas(((Integer)arg).intValue());
        // Cases 2, 4, 5, 7 and 8 set or add a value instead of removing; in these the argument is
        // data, not a position.
        case 2 -> ((SignatureConfig)this.target).setXadesDigestAlgo((String)arg);
        // Case 3 marks each code point of the text in the target BitSet; cases 6 and 9 hand target
        // and the argument to a static helper rather than calling a method on target.
        case 3 -> ((String)arg).codePoints().forEach(((BitSet)this.target)::set);
        case 4 -> ((StringBuilder)this.target).append((String)arg);
        // The raw List accepts the String without a generic check; the cast to String still throws
        // if arg is another type.
        case 5 -> ((List)this.target).add((String)arg);
        case 6 -> RangeCopier.a((RangeCopier)this.target, (CellRangeAddress)arg);
        // The Integer is auto-unboxed to the setter's int parameter, so null throws
        // NullPointerException.
        case 7 -> ((ClientAnchor)this.target).setDy2((Integer)arg);
        // The argument must be a Boolean; its primitive value is passed to setFtr.
        case 8 -> ((CTHeaderFooter)this.target).setFtr(((Boolean)arg).booleanValue());
        case 9 -> XSLFSheet.a((XSLFSheet)this.target, (POIXMLDocumentPart)arg);
        // Cases 10 to 28 and the default all remove the element at the given position from a
        // different XmlBeans target class.
        case 10 -> ((TestCaseImpl.FilesImpl)this.target).removeFile(((Integer)arg).intValue());
        case 11 -> ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl)this.target).removeEntry(((Integer)arg).intValue());
        case 12 -> ((GroupImpl)this.target).removeChoice(((Integer)arg).intValue());
        case 13 -> ((RedefineDocumentImpl.RedefineImpl)this.target).removeSimpleType(((Integer)arg).intValue());
        case 14 -> ((CTAreaSerImpl)this.target).removeTrendline(((Integer)arg).intValue());
        case 15 -> ((CTBubbleSerImpl)this.target).removeErrBars(((Integer)arg).intValue());
        case 16 -> ((CTNumDataImpl)this.target).removePt(((Integer)arg).intValue());
        case 17 -> ((CTPlotAreaImpl)this.target).removePieChart(((Integer)arg).intValue());
        case 18 -> ((CTRadarChartImpl)this.target).removeAxId(((Integer)arg).intValue());
        case 19 -> ((CTAdjustHandleListImpl)this.target).removeAhXY(((Integer)arg).intValue());
        case 20 -> ((CTBlipImpl)this.target).removeAlphaRepl(((Integer)arg).intValue());
        case 21 -> ((CTDashStopListImpl)this.target).removeDs(((Integer)arg).intValue());
        case 22 -> ((CTFillStyleListImpl)this.target).removeNoFill(((Integer)arg).intValue());
        case 23 -> ((CTPath2DImpl)this.target).removeCubicBezTo(((Integer)arg).intValue());
        case 24 -> ((CTDrawingImpl)this.target).removeAbsoluteAnchor(((Integer)arg).intValue());
        case 25 -> ((CTVectorImpl)this.target).removeI4(((Integer)arg).intValue());
        case 26 -> ((CTSlideIdListImpl)this.target).removeSldId(((Integer)arg).intValue());
        case 27 -> ((CTTimeNodeListImpl)this.target).removeAnimRot(((Integer)arg).intValue());
        case 28 -> ((CTColorScaleImpl)this.target).removeColor(((Integer)arg).intValue());
        // Reached for any case number not listed above, so an out-of-range index silently removes
        // a dxf entry rather than failing on the switch.
        default -> ((CTDxfsImpl)this.target).removeDxf(((Integer)arg).intValue());
        }
    }
}
