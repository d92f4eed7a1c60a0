/*
 * Routes an indexed write into one of many XMLBeans-generated objects, picked by an integer mode
 * that is fixed at construction, so one BiConsumer class can serve for many different setters. The
 * constructor pairs the held target with the mode. accept then switches on the mode. It casts the
 * held target to the type that mode expects, unboxes the first argument as the array position,
 * casts the second argument to the element type, and calls the matching set...Array method. Mode 1
 * has a different argument shape, and any mode without its own case runs the sheet-view selection
 * setter.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.io.Serializable;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.NamedGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.NoFixedFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDLblsImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGroupFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DLineTo;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTConnector;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STXstring;
import org.openxmlformats.schemas.presentationml.x2006.main.CTComment;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeNodeSequence;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTExternalReference;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFilterColumn;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRgbColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSelection;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;

/**
 * BiConsumer is used raw, so both arguments arrive as Object. A runtime type that does not match
 * the chosen mode fails with ClassCastException inside accept, not at compile time.
 */
public final class ArraySetterDispatcher implements BiConsumer {
  /**
   * Values 0 to 28 each have their own case in accept. Every other value, negative ones included,
   * reaches the selection setter after the switch.
   */
  public final int mode;

  /**
   * The object the selected branch writes into, except in mode 1, where it is a byte array that is
   * read from. Its runtime class must match the cast used by the mode, or accept throws
   * ClassCastException.
   */
  public final Serializable serializable;

  /**
   * Both fields are final, so an instance always dispatches to the same target with the same mode.
   */
  public ArraySetterDispatcher(Serializable serializable, int mode) {
    this.mode = mode;
    this.serializable = serializable;
  }

  /**
   * Helper for mode 10: it writes the data label at the given position of the held data-labels
   * container. A null index throws NullPointerException when it is unboxed.
   */
  private final void storeDLbl(Object index,
                              Object value) {
    ((CTDLblsImpl)this.serializable).setDLblArray(((Integer)index).intValue(), (CTDLbl)value);
  }

  /**
   * Helper for mode 15: it stores an alpha-modulate effect at the given position of the held blip.
   */
  private final void storeAlphaMod(Object index, Object value) {
    ((CTBlipImpl)this.serializable).setAlphaModArray(((Integer)index).intValue(), (CTAlphaModulateEffect)value);
  }

  /**
   * Helper for mode 21: it stores a sequence time node at the given position of the held time-node
   * list.
   */
  private final void storeSeq(Object index, Object value) {
    ((CTTimeNodeListImpl)this.serializable).setSeqArray(((Integer)index).intValue(), (CTTLTimeNodeSequence)value);
  }

  /**
   * Helper for mode 23: it stores a filter column at the given position of the held auto-filter.
   */
  private final void storeFilterColumn(Object index, Object value) {
    ((CTAutoFilterImpl)this.serializable).setFilterColumnArray(((Integer)index).intValue(), (CTFilterColumn)value);
  }

  @Override
  public final void accept(Object paramObject1, Object paramObject2) {
    // Every case returns straight after its one call, so each accept runs exactly one setter, and
    // only the default case continues past the switch.
    switch(this.mode) {
      case 0:
        ((CTRoundRectImpl)this.serializable).setPathArray(((Integer)paramObject1).intValue(), (CTPath)paramObject2);
        return;
      // The roles are swapped here. The first argument is the XmlObjectBase to update, and the
      // second is an Integer index into the held byte array. The byte at that index becomes the
      // target's value. For example, with held bytes {5, 9} and index 1, the target is set to 9.
      // An index outside the array throws ArrayIndexOutOfBoundsException.
      case 1:
        ((XmlObjectBase)paramObject1).setByteValue(((byte[]) this.serializable)[(Integer)paramObject2]);
        return;
      // Port types are handled as plain XmlObject values here, so any XMLBeans object passes the
      // cast.
      case 2:
        ((DefinitionsDocumentImpl.DefinitionsImpl)this.serializable).setPortTypeArray(((Integer)paramObject1).intValue(), (XmlObject)paramObject2);
        return;
      // The value is a plain String schema location, not an XMLBeans element.
      case 3:
        ((DownloadedSchemaEntryImpl)this.serializable).setSchemaLocationArray(((Integer)paramObject1).intValue(), (String)paramObject2);
        return;
      case 4:
        ((AttributeGroupImpl)this.serializable).setAttributeGroupArray(((Integer)paramObject1).intValue(), (AttributeGroupRef)paramObject2);
        return;
      case 5:
        ((GroupImpl)this.serializable).setSequenceArray(((Integer)paramObject1).intValue(), (ExplicitGroup)paramObject2);
        return;
      case 6:
        ((RestrictionDocumentImpl.RestrictionImpl)this.serializable).setEnumerationArray(((Integer)paramObject1).intValue(), (NoFixedFacet)paramObject2);
        return;
      case 7:
        ((RestrictionTypeImpl)this.serializable).setMaxInclusiveArray(((Integer)paramObject1).intValue(), (Facet)paramObject2);
        return;
      case 8:
        ((SchemaDocumentImpl.SchemaImpl)this.serializable).setGroupArray(((Integer)paramObject1).intValue(), (NamedGroup)paramObject2);
        return;
      // Modes 9 and 13 call setAxIdArray on different chart types (3D bar and scatter), so the
      // held target decides which chart's axis-id list changes.
      case 9:
        ((CTBar3DChartImpl)this.serializable).setAxIdArray(((Integer)paramObject1).intValue(), (CTUnsignedInt)paramObject2);
        return;
      // Modes 10, 15, 21 and 23 hand both arguments unchanged to private helpers that do the same
      // unbox-and-cast step as the inline cases.
      case 10:
        storeDLbl(paramObject1, paramObject2);
        return;
      case 11:
        ((CTPie3DChartImpl)this.serializable).setSerArray(((Integer)paramObject1).intValue(), (CTPieSer)paramObject2);
        return;
      case 12:
        ((CTPlotAreaImpl)this.serializable).setBubbleChartArray(((Integer)paramObject1).intValue(), (CTBubbleChart)paramObject2);
        return;
      case 13:
        ((CTScatterChartImpl)this.serializable).setAxIdArray(((Integer)paramObject1).intValue(), (CTUnsignedInt)paramObject2);
        return;
      case 14:
        ((CTBackgroundFillStyleListImpl)this.serializable).setGrpFillArray(((Integer)paramObject1).intValue(), (CTGroupFillProperties)paramObject2);
        return;
      case 15:
        storeAlphaMod(paramObject1, paramObject2);
        return;
      case 16:
        ((CTDuotoneEffectImpl)this.serializable).setSrgbClrArray(((Integer)paramObject1).intValue(), (CTSRgbColor)paramObject2);
        return;
      case 17:
        ((CTFillStyleListImpl)this.serializable).setGradFillArray(((Integer)paramObject1).intValue(), (CTGradientFillProperties)paramObject2);
        return;
      case 18:
        ((CTPath2DImpl)this.serializable).setLnToArray(((Integer)paramObject1).intValue(), (CTPath2DLineTo)paramObject2);
        return;
      case 19:
        ((CTGroupShapeImpl)this.serializable).setCxnSpArray(((Integer)paramObject1).intValue(), (CTConnector)paramObject2);
        return;
      case 20:
        ((CTCommentListImpl)this.serializable).setCmArray(((Integer)paramObject1).intValue(), (CTComment)paramObject2);
        return;
      case 21:
        storeSeq(paramObject1, paramObject2);
        return;
      // This uses the xset form, so the value must be an STXstring XML value, not a Java String.
      case 22:
        ((CTAuthorsImpl)this.serializable).xsetAuthorArray(((Integer)paramObject1).intValue(), (STXstring)paramObject2);
        return;
      case 23:
        storeFilterColumn(paramObject1, paramObject2);
        return;
      // Unlike the other modes, this inserts a new formula string at the position instead of
      // overwriting an existing entry. The Integer is auto-unboxed for the int parameter.
      case 24:
        ((CTCfRuleImpl)this.serializable).insertFormula((Integer)paramObject1, (String)paramObject2);
        return;
      // The spreadsheet comment types are fully qualified because the short names CTComment and
      // CTCommentListImpl already refer to the presentation types imported for mode 20.
      case 25:
        ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCommentListImpl)this.serializable).setCommentArray(((Integer)paramObject1).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTComment)paramObject2);
        return;
      case 26:
        ((CTExternalReferencesImpl)this.serializable).setExternalReferenceArray(((Integer)paramObject1).intValue(), (CTExternalReference)paramObject2);
        return;
      case 27:
        ((CTFontImpl)this.serializable).setIArray(((Integer)paramObject1).intValue(), (CTBooleanProperty)paramObject2);
        return;
      case 28:
        ((CTIndexedColorsImpl)this.serializable).setRgbColorArray(((Integer)paramObject1).intValue(), (CTRgbColor)paramObject2);
        return;
      // Reached by every mode with no case above. Control leaves the switch and falls to the
      // sheet-view call after it, which then needs a CTSheetViewImpl target and a CTSelection
      // value.
      default:
        break;
    }
    ((CTSheetViewImpl)this.serializable).setSelectionArray(((Integer)paramObject1).intValue(), (CTSelection)paramObject2);
  }
}
