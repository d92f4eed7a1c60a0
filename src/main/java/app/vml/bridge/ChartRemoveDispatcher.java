/*
 * Routes a one-argument callback to one of thirty calls, so that one class can serve as many
 * different Consumers. The target is held as a plain Object, and the selector fixed alongside it
 * must match the target's real class. Selector 13, for example, needs a CTDLblsImpl. A mismatch
 * goes unnoticed until the first accept call, which then throws ClassCastException. Most branches
 * take the argument as an Integer index and remove that repeated child from the target. Selectors
 * 1 to 4 instead visit a record, mark code points in a bit set, or append to a list.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;
import org.apache.poi.xddf.usermodel.text.XDDFFont;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDLblsImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Shared consumer; the selector picks which call is made on the target.
public final class ChartRemoveDispatcher implements Consumer {
   /**
    * Values 0 to 28 each pick their own call. Any other value, negative ones included, falls
    * through to the default font branch.
    */
   public final int selector;
   /**
    * Typed Object so that one class can hold every kind of target. Each branch casts it to the
    * class that its call needs.
    */
   public final Object target;

   public ChartRemoveDispatcher(int selector, Object target) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object o) {
      // In the index branches the Integer argument is unboxed to an int, so a null argument throws
      // NullPointerException before any removal happens.
      switch(this.selector) {
         case 0:
            ((CTRoundRectImpl)this.target).removePath((Integer)o);
            break;
         // The argument must be a DVRecord here, so any other record type fails the cast before
         // the visitor sees it.
         case 1:
            ((RecordAggregate.RecordVisitor)this.target).visitRecord((DVRecord)o);
            break;
         // Sets one bit per code point of the string, using the code point as the bit index: "AB"
         // sets bits 65 and 66. A repeated character sets the same bit again, and an empty string
         // sets no bits.
         case 2:
            ((String)o).codePoints().forEach(((BitSet)this.target)::set);
            break;
         // Appends the string to the end of the target list.
         case 3:
            ((List)this.target).add((String)o);
            break;
         // The target must be a LinkedList, not just any List, and the argument must be an
         // XDDFFont.
         case 4:
            ((LinkedList)this.target).add((XDDFFont)o);
            break;
         // Selectors 5 to 11 remove an indexed child from XML Schema and WSDL document objects.
         case 5:
            ((DefinitionsDocumentImpl.DefinitionsImpl)this.target).removePortType((Integer)o);
            break;
         case 6:
            ((DownloadedSchemaEntryImpl)this.target).removeSchemaLocation((Integer)o);
            break;
         case 7:
            ((AttributeGroupImpl)this.target).removeAttributeGroup((Integer)o);
            break;
         case 8:
            ((GroupImpl)this.target).removeSequence((Integer)o);
            break;
         case 9:
            ((RestrictionDocumentImpl.RestrictionImpl)this.target).removeEnumeration((Integer)o);
            break;
         case 10:
            ((RestrictionTypeImpl)this.target).removeMaxInclusive((Integer)o);
            break;
         // Selector 23 uses the presentation comment list. Selector 27 names the spreadsheet
         // comment list by its full package because the short class name is already taken by that
         // import.
         case 11:
            ((SchemaDocumentImpl.SchemaImpl)this.target).removeGroup((Integer)o);
            break;
         // Selectors 12 to 16 remove an indexed child from chart parts, and 17 to 22 from drawing
         // parts.
         case 12:
            ((CTBar3DChartImpl)this.target).removeAxId((Integer)o);
            break;
         case 13:
            ((CTDLblsImpl)this.target).removeDLbl((Integer)o);
            break;
         case 14:
            ((CTPie3DChartImpl)this.target).removeSer((Integer)o);
            break;
         case 15:
            ((CTPlotAreaImpl)this.target).removeBubbleChart((Integer)o);
            break;
         // Same call name as selector 12, but the target must be a scatter chart rather than a 3-D
         // bar chart.
         case 16:
            ((CTScatterChartImpl)this.target).removeAxId((Integer)o);
            break;
         case 17:
            ((CTBackgroundFillStyleListImpl)this.target).removeGrpFill((Integer)o);
            break;
         case 18:
            ((CTBlipImpl)this.target).removeAlphaMod((Integer)o);
            break;
         case 19:
            ((CTDuotoneEffectImpl)this.target).removeSrgbClr((Integer)o);
            break;
         case 20:
            ((CTFillStyleListImpl)this.target).removeGradFill((Integer)o);
            break;
         case 21:
            ((CTPath2DImpl)this.target).removeLnTo((Integer)o);
            break;
         case 22:
            ((CTGroupShapeImpl)this.target).removeCxnSp((Integer)o);
            break;
         case 23:
            ((CTCommentListImpl)this.target).removeCm((Integer)o);
            break;
         case 24:
            ((CTTimeNodeListImpl)this.target).removeSeq((Integer)o);
            break;
         case 25:
            ((CTAuthorsImpl)this.target).removeAuthor((Integer)o);
            break;
         case 26:
            ((CTAutoFilterImpl)this.target).removeFilterColumn((Integer)o);
            break;
         case 27:
            ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCommentListImpl)this.target).removeComment((Integer)o);
            break;
         case 28:
            ((CTExternalReferencesImpl)this.target).removeExternalReference((Integer)o);
            break;
         default:
            ((CTFontImpl)this.target).removeI((Integer)o);
      }

   }
}
