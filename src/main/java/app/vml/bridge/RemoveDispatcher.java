/*
 * Routes a one-argument callback to one of thirty calls on a target held as a plain Object. The
 * selector fixed at construction picks the call, and the target's real class must match it. A
 * mismatch throws ClassCastException only when accept first runs. Most branches unbox the argument
 * as an Integer index and remove that repeated child from an XML Schema, WSDL, chart, drawing,
 * math, presentation or spreadsheet object. Selectors 1 to 5 instead visit a record, append a path
 * to a list, or pass both the target and the argument to static methods of XMLSlideShow, StscState
 * and DomImpl.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.xmlbeans.SchemaAttributeGroup;
import org.apache.xmlbeans.impl.schema.StscState;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ComplexTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTDImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

// Shared consumer; the selector picks which call is made on the target.
public final class RemoveDispatcher implements Consumer {
   /**
    * Values 0 to 28 each select their own call. Every other value, negative ones included, takes
    * the default branch on a spreadsheet font.
    */
   public final int selector;
   /**
    * Held as Object so that one class serves every target kind. Each branch casts it to the class
    * its call needs, except where noted below.
    */
   public final Object target;

   public RemoveDispatcher(int selector, Object target) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final void accept(Object o) {
      // In the index branches a null argument throws NullPointerException when the Integer is
      // unboxed for the call.
      switch(this.selector) {
         case 0:
            ((CTRectImpl)this.target).removeExtrusion((Integer)o);
            break;
         // Any Record subtype is accepted here, unlike the DVRecord-only visitor branch of
         // ChartRemoveDispatcher.
         case 1:
            ((RecordAggregate.RecordVisitor)this.target).visitRecord((Record)o);
            break;
         // Both the slide show and the package part are passed as arguments to a static method
         // rather than called on directly.
         case 2:
            XMLSlideShow.b((XMLSlideShow)this.target, (PackagePart)o);
            break;
         // Appends the Path to the end of the target list.
         case 3:
            ((List)this.target).add((Path)o);
            break;
         case 4:
            StscState.f((StscState)this.target, (SchemaAttributeGroup)o);
            break;
         // The only branch that passes the target on without casting it, so the target's class is
         // not checked at this point.
         case 5:
            DomImpl.h(this.target, (DomImpl.Dom)o);
            break;
         case 6:
            ((DefinitionsDocumentImpl.DefinitionsImpl)this.target).removeMessage((Integer)o);
            break;
         case 7:
            ((ComplexTypeImpl)this.target).removeAttributeGroup((Integer)o);
            break;
         // The argument is cast to Integer, so this removeAll takes the index of one repeated
         // child rather than a collection.
         case 8:
            ((RealGroupImpl)this.target).removeAll((Integer)o);
            break;
         case 9:
            ((RestrictionDocumentImpl.RestrictionImpl)this.target).removeLength((Integer)o);
            break;
         case 10:
            ((RestrictionTypeImpl)this.target).removeEnumeration((Integer)o);
            break;
         case 11:
            ((SchemaDocumentImpl.SchemaImpl)this.target).removeElement((Integer)o);
            break;
         // Selectors 12 to 14 remove indexed children from chart parts, and 15 to 21 from drawing
         // parts.
         case 12:
            ((CTBarChartImpl)this.target).removeSerLines((Integer)o);
            break;
         case 13:
            ((CTLegendImpl)this.target).removeLegendEntry((Integer)o);
            break;
         case 14:
            ((CTScatterSerImpl)this.target).removeErrBars((Integer)o);
            break;
         case 15:
            ((CTBackgroundFillStyleListImpl)this.target).removeSolidFill((Integer)o);
            break;
         case 16:
            ((CTBlipImpl)this.target).removeBlur((Integer)o);
            break;
         case 17:
            ((CTDuotoneEffectImpl)this.target).removePrstClr((Integer)o);
            break;
         case 18:
            ((CTGeomGuideListImpl)this.target).removeGd((Integer)o);
            break;
         case 19:
            ((CTPath2DListImpl)this.target).removePath((Integer)o);
            break;
         case 20:
            ((CTTableRowImpl)this.target).removeTc((Integer)o);
            break;
         case 21:
            ((CTGroupShapeImpl)this.target).removeSp((Integer)o);
            break;
         // Selectors 22 and 23 target math objects, and 24 and 25 presentation objects.
         case 22:
            ((CTDImpl)this.target).removeE((Integer)o);
            break;
         case 23:
            ((CTOMathParaImpl)this.target).removeOMath((Integer)o);
            break;
         case 24:
            ((CTExtensionListImpl)this.target).removeExt((Integer)o);
            break;
         // Selectors 26 to 28 and the default remove indexed children from spreadsheet objects.
         case 25:
            ((CTTimeNodeListImpl)this.target).removeExcl((Integer)o);
            break;
         case 26:
            ((CTCacheFieldImpl)this.target).removeMpMap((Integer)o);
            break;
         case 27:
            ((CTCustomPropertiesImpl)this.target).removeCustomPr((Integer)o);
            break;
         case 28:
            ((CTExternalSheetDataSetImpl)this.target).removeSheetData((Integer)o);
            break;
         // Reached for any selector outside 0 to 28.
         default:
            ((CTFontImpl)this.target).removeCondense((Integer)o);
      }

   }
}
