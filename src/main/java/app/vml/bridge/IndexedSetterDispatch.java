/*
 * Replaces the element at a given position in one repeated child list of an XMLBeans document
 * object, with the object and the list both fixed at construction. The selector picks both the
 * cast applied to the stored target and the setter called, so target must be an instance of the
 * class that the selector's case expects; a mismatch only shows up as a ClassCastException when
 * accept runs. Most cases take the position as the first argument and the replacement element as
 * the second. Cases 2 and 3 reverse the roles: target is a primitive array and first is the value
 * object being written to.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTF;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.io.Serializable;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.All;
import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.ImportDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TotalDigitsDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStockChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaBiLevelEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGroupFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DQuadBezierTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSchemeColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCol;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTGraphicalObjectFrame;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCustomerData;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLSetBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBookView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfRule;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTItem;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;

public final class IndexedSetterDispatch implements BiConsumer {
  /**
   * Chooses the branch of accept for the life of this instance; values 0 to 28 each have their own
   * case, and every other value, negatives included, takes the default item-list branch.
   */
  public final int selector;
  /**
   * Typed only as Serializable so one field can hold a primitive array for cases 2 and 3 or any of
   * the document objects used by the other cases; accept casts it per case.
   */
  public final Serializable target;

  /**
   * Stores both arguments without checking that target's runtime class matches what selector
   * requires, so a wrong pairing is only detected on the first accept call.
   */
  public IndexedSetterDispatch(final Serializable target, final int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void accept(Object first, Object second) {
    // For the list-setter cases, first is unboxed from Integer, so a null position throws
    // NullPointerException before the setter runs, and a non-Integer throws ClassCastException.
    switch(this.selector) {
    case 0:
      ((CTFormulasImpl)this.target).setFArray((Integer)first, (CTF)second);
      break;
    case 1:
      ((CTRoundRectImpl)this.target).setHandlesArray((Integer)first, (CTHandles)second);
      break;
    // Here second is the index into the float array and first receives that element; for example,
    // with target {1.5f, 2.0f} and second 1, first is set to 2.0f. An index outside the array
    // throws ArrayIndexOutOfBoundsException.
    case 2:
      ((XmlObjectBase)first).setFloatValue(((float[]) this.target)[(Integer)second]);
      break;
    // Same shape as case 2 but for a short array, copying the indexed short into the value object
    // first through setShortValue.
    case 3:
      ((XmlObjectBase)first).setShortValue(((short[]) this.target)[(Integer)second]);
      break;
    case 4:
      ((DefinitionsDocumentImpl.DefinitionsImpl)this.target).setBindingArray((Integer)first, (XmlObject)second);
      break;
    case 5:
      ((DownloadedSchemaEntryImpl)this.target).xsetSchemaLocationArray((Integer)first, (XmlAnyURI)second);
      break;
    case 6:
      ((AttributeGroupImpl)this.target).setAttributeArray((Integer)first, (Attribute)second);
      break;
    case 7:
      ((GroupImpl)this.target).setAllArray((Integer)first, (All)second);
      break;
    case 8:
      ((RestrictionDocumentImpl.RestrictionImpl)this.target).setMaxExclusiveArray((Integer)first, (Facet)second);
      break;
    case 9:
      ((RestrictionTypeImpl)this.target).setTotalDigitsArray((Integer)first, (TotalDigitsDocument.TotalDigits)second);
      break;
    case 10:
      ((SchemaDocumentImpl.SchemaImpl)this.target).setImportArray((Integer)first, (ImportDocument.Import)second);
      break;
    case 11:
      ((CTBar3DChartImpl)this.target).setSerArray((Integer)first, (CTBarSer)second);
      break;
    case 12:
      ((CTDoughnutChartImpl)this.target).setSerArray((Integer)first, (CTPieSer)second);
      break;
    case 13:
      ((CTPieChartImpl)this.target).setSerArray((Integer)first, (CTPieSer)second);
      break;
    case 14:
      ((CTPlotAreaImpl)this.target).setStockChartArray((Integer)first, (CTStockChart)second);
      break;
    case 15:
      ((CTScatterChartImpl)this.target).setSerArray((Integer)first, (CTScatterSer)second);
      break;
    case 16:
      ((CTBackgroundFillStyleListImpl)this.target).setBlipFillArray((Integer)first, (CTBlipFillProperties)second);
      break;
    case 17:
      ((CTBlipImpl)this.target).setAlphaBiLevelArray((Integer)first, (CTAlphaBiLevelEffect)second);
      break;
    case 18:
      ((CTDuotoneEffectImpl)this.target).setSchemeClrArray((Integer)first, (CTSchemeColor)second);
      break;
    case 19:
      ((CTFillStyleListImpl)this.target).setGrpFillArray((Integer)first, (CTGroupFillProperties)second);
      break;
    case 20:
      ((CTPath2DImpl)this.target).setQuadBezToArray((Integer)first, (CTPath2DQuadBezierTo)second);
      break;
    case 21:
      ((CTTableGridImpl)this.target).setGridColArray((Integer)first, (CTTableCol)second);
      break;
    case 22:
      ((CTGroupShapeImpl)this.target).setGraphicFrameArray((Integer)first, (CTGraphicalObjectFrame)second);
      break;
    case 23:
      ((CTCustomerDataListImpl)this.target).setCustDataArray((Integer)first, (CTCustomerData)second);
      break;
    case 24:
      ((CTTimeNodeListImpl)this.target).setSetArray((Integer)first, (CTTLSetBehavior)second);
      break;
    case 25:
      ((CTBookViewsImpl)this.target).setWorkbookViewArray((Integer)first, (CTBookView)second);
      break;
    case 26:
      ((CTConditionalFormattingImpl)this.target).setCfRuleArray((Integer)first, (CTCfRule)second);
      break;
    case 27:
      ((CTExternalRowImpl)this.target).setCellArray((Integer)first, (CTExternalCell)second);
      break;
    case 28:
      ((CTFontImpl)this.target).setBArray((Integer)first, (CTBooleanProperty)second);
      break;
    default:
      ((CTItemsImpl)this.target).setItemArray((Integer)first, (CTItem)second);
    }

  }
}
