/*
 * Routes a two-argument call to one of thirty setter calls on a target whose concrete type depends
 * on the selector. Most cases treat the first argument as an Integer index and the second as the
 * element to store, covering VML, XML schema, chart, drawing, presentation and spreadsheet types;
 * two cases use their arguments differently. The target is held as Object, so a selector paired
 * with a target of the wrong class fails with ClassCastException inside accept.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.powerpoint.CTRel;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTH;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;
import com.microsoft.schemas.vml.impl.CTLineImpl;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.net.HttpURLConnection;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.ltgfmt.TestCase;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.AppinfoDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.GroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.NotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.WhiteSpaceDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTRadarChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTRadarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTOfPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaInverseEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DArcTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPolarAdjustHandle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSystemColor;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeNodeParallel;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExtension;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontScheme;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class VmlArraySetterDispatcher implements BiConsumer {
   // chooses which call is made on the target
   public final int selector;
   /**
    * Held untyped because each selector expects a different class; nothing about it is checked
    * until accept casts it.
    */
   public final Object target;

   /**
    * Argument order is selector first, then target, which is the reverse of the per-type adapters
    * that take the target first.
    */
   public VmlArraySetterDispatcher(int selector, Object target) {
      this.selector = selector;
      this.target = target;
   }

   /**
    * Selector 1: the target must be a CTLineImpl and the element a CTBorder from the Word
    * namespace.
    */
   private final void setBordertop(Object first, Object second) {
      ((CTLineImpl)this.target).setBordertopArray(((Integer)first).intValue(), (CTBorder)second);
   }

   /**
    * Selector 2: casts the target to CTShapetypeImpl and the element to CTRel before setting the
    * textdata entry.
    */
   private final void setTextdata(Object first, Object second) {
      ((CTShapetypeImpl)this.target).setTextdataArray(((Integer)first).intValue(), (CTRel)second);
   }

   /**
    * Selector 17: the target must be a CTBlipImpl, and the element is stored as a
    * CTAlphaInverseEffect at the unboxed index.
    */
   private final void setAlphaInv(Object first, Object second) {
      ((CTBlipImpl)this.target).setAlphaInvArray(((Integer)first).intValue(), (CTAlphaInverseEffect)second);
   }

   /**
    * Returns nothing; any cast or unboxing failure, or whatever the called setter throws,
    * propagates to the caller.
    */
   @Override
   public final void accept(Object first, Object second) {
      int selector = this.selector;
      Object target = this.target;
      // Unknown selectors, including negative ones, fall to the default branch, which assumes a
      // CTRPrEltImpl target; for example, selector 40 with arguments 3 and prop calls
      // setShadowArray(3, prop) on it.
      switch(selector) {
      // Selector 0 sets one CTH entry on a CTHandlesImpl target.
      case 0:
         ((CTHandlesImpl)target).setHArray(((Integer)first).intValue(), (CTH)second);
         break;
      case 1:
         this.setBordertop(first, second);
         break;
      case 2:
         this.setTextdata(first, second);
         break;
      // Here first and second are both Strings, a header name and its value, passed to the
      // HttpURLConnection target; no index is involved.
      case 3:
         ((HttpURLConnection)target).setRequestProperty((String)first, (String)second);
         break;
      // This case swaps the roles: the target is a short array, second is an Integer index into
      // it, and first is the XmlObjectBase that receives the value. For example, with target {5,
      // 9} and second 1, first is set to 9.
      case 4:
         ((XmlObjectBase)first).setShortValue(((short[]) target)[(Integer)second]);
         break;
      // Cases 5 through 10 address XMLBeans schema-model types, including nested Impl classes,
      // each with its own element type.
      case 5:
         ((TestsDocumentImpl.TestsImpl)target).setTestArray(((Integer)first).intValue(), (TestCase)second);
         break;
      case 6:
         ((AnnotationDocumentImpl.AnnotationImpl)target)
               .setAppinfoArray(((Integer)first).intValue(), (AppinfoDocument.Appinfo)second);
         break;
      case 7:
         ((GroupImpl)target).setGroupArray(((Integer)first).intValue(), (GroupRef)second);
         break;
      // Selectors 8 and 9 call the same setWhiteSpaceArray on two different target classes, so the
      // selector must match the target's class, not only the element type.
      case 8:
         ((RestrictionDocumentImpl.RestrictionImpl)target)
               .setWhiteSpaceArray(((Integer)first).intValue(), (WhiteSpaceDocument.WhiteSpace)second);
         break;
      case 9:
         ((RestrictionTypeImpl)target)
               .setWhiteSpaceArray(((Integer)first).intValue(), (WhiteSpaceDocument.WhiteSpace)second);
         break;
      case 10:
         ((SchemaDocumentImpl.SchemaImpl)target)
               .setNotationArray(((Integer)first).intValue(), (NotationDocument.Notation)second);
         break;
      // Cases 11 to 15 target chart model types; 13 and 15 both call setSerArray but expect
      // CTPieSer and CTRadarSer respectively.
      case 11:
         ((CTAreaSerImpl)target).setErrBarsArray(((Integer)first).intValue(), (CTErrBars)second);
         break;
      case 12:
         ((CTBubbleSerImpl)target).setDPtArray(((Integer)first).intValue(), (CTDPt)second);
         break;
      case 13:
         ((CTOfPieChartImpl)target).setSerArray(((Integer)first).intValue(), (CTPieSer)second);
         break;
      case 14:
         ((CTPlotAreaImpl)target).setRadarChartArray(((Integer)first).intValue(), (CTRadarChart)second);
         break;
      case 15:
         ((CTRadarChartImpl)target).setSerArray(((Integer)first).intValue(), (CTRadarSer)second);
         break;
      // Cases 16 to 20 target drawing main types; case 17 goes through the setAlphaInv helper
      // rather than making the call inline.
      case 16:
         ((CTAdjustHandleListImpl)target).setAhPolarArray(((Integer)first).intValue(), (CTPolarAdjustHandle)second);
         break;
      case 17:
         this.setAlphaInv(first, second);
         break;
      case 18:
         ((CTDuotoneEffectImpl)target).setSysClrArray(((Integer)first).intValue(), (CTSystemColor)second);
         break;
      case 19:
         ((CTFillStyleListImpl)target).setSolidFillArray(((Integer)first).intValue(), (CTSolidColorFillProperties)second);
         break;
      case 20:
         ((CTPath2DImpl)target).setArcToArray(((Integer)first).intValue(), (CTPath2DArcTo)second);
         break;
      // Case 21 targets a spreadsheet drawing, and cases 22 and 23 target presentation lists.
      case 21:
         ((CTDrawingImpl)target).setOneCellAnchorArray(((Integer)first).intValue(), (CTOneCellAnchor)second);
         break;
      case 22:
         ((CTSlideMasterIdListImpl)target)
               .setSldMasterIdArray(((Integer)first).intValue(), (CTSlideMasterIdListEntry)second);
         break;
      case 23:
         ((CTTimeNodeListImpl)target).setParArray(((Integer)first).intValue(), (CTTLTimeNodeParallel)second);
         break;
      // From here on the targets are spreadsheet types; cases 24 and 27 both set a CTCfvo entry,
      // on a color scale and an icon set respectively.
      case 24:
         ((CTColorScaleImpl)target).setCfvoArray(((Integer)first).intValue(), (CTCfvo)second);
         break;
      case 25:
         ((CTExtensionListImpl)target).setExtArray(((Integer)first).intValue(), (CTExtension)second);
         break;
      case 26:
         ((CTFontImpl)target).setSchemeArray(((Integer)first).intValue(), (CTFontScheme)second);
         break;
      case 27:
         ((CTIconSetImpl)target).setCfvoArray(((Integer)first).intValue(), (CTCfvo)second);
         break;
      case 28:
         ((CTPivotFieldsImpl)target).setPivotFieldArray(((Integer)first).intValue(), (CTPivotField)second);
         break;
      // The element here must be a CTBooleanProperty, stored in the shadow array of the run
      // properties.
      default:
         ((CTRPrEltImpl)target).setShadowArray(((Integer)first).intValue(), (CTBooleanProperty)second);
      }

   }
}
