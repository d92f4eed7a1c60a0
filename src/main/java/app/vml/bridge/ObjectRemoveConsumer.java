/*
 * Deletes one child element, given its Integer position, from one of many Office XML or XmlBeans
 * types chosen by an integer code. One code instead appends a line of text to a StringBuilder. The
 * target is stored under the broad Serializable type, and each case casts it to the concrete class
 * that case expects, so whoever builds the consumer must pair code and target correctly. Nothing
 * is returned; each case ends after one call, and a failed cast or unboxing surfaces as an
 * exception from accept.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.io.Serializable;
import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBar3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;

public final class ObjectRemoveConsumer implements Consumer<Object> {
    // selects the operation that accept performs on the target
    public final int method;
    /**
     * Declared only as Serializable, so the constructor accepts any serializable object, and a
     * mismatch with the selected code shows up later, when accept casts it. For example, code 20
     * needs a CTTableGridImpl.
     */
    public final java.io.Serializable target;

    /**
     * Takes the target first and the code second, the opposite order from ObjectDispatchFunction.
     */
    public ObjectRemoveConsumer(Serializable target, int method) {
        this.method = method;
        this.target = target;
    }

    /**
     * Each case casts target first, then unboxes arg0 into an index, except code 2. So a null
     * argument throws NullPointerException and a non-Integer throws ClassCastException before
     * anything is removed.
     */
    @Override
    public final void accept(Object arg0) {
        switch (this.method) {
            case 0:
                CTFormulasImpl ctFormulas = (CTFormulasImpl) target;
                ctFormulas.removeF((Integer) arg0);
                break;
            case 1:
                CTRoundRectImpl ctRoundRect = (CTRoundRectImpl) target;
                ctRoundRect.removeHandles((Integer) arg0);
                break;
            case 2:
                java.lang.StringBuilder bld = (java.lang.StringBuilder) target;
                // A null arg0 passes the String cast, and StringBuilder then appends the text null
                // followed by the newline.
                java.lang.String valueStr = (java.lang.String) arg0;
                // This is the only branch not handing over an index. Here target must be a
                // StringBuilder and arg0 a String, appended as one line.
                bld.append(valueStr).append("\n");
                break;
            case 3:
                // DefinitionsImpl, like RestrictionImpl and SchemaImpl below, is nested inside its
                // document implementation class, so the target must be that nested element object,
                // not the document object.
                DefinitionsDocumentImpl.DefinitionsImpl defImpl = (DefinitionsDocumentImpl.DefinitionsImpl) target;
                defImpl.removeBinding((Integer) arg0);
                break;
            case 4:
                DownloadedSchemaEntryImpl dseImpl = (DownloadedSchemaEntryImpl) target;
                dseImpl.removeSchemaLocation((Integer) arg0);
                break;
            case 5:
                AttributeGroupImpl agImpl = (AttributeGroupImpl) target;
                agImpl.removeAttribute((Integer) arg0);
                break;
            case 6:
                GroupImpl groupImpl = (GroupImpl) target;
                // Holding the index in a local before calling removeAll has the same effect as the
                // inline cast used by the other cases.
                Integer index = (Integer) arg0;
                groupImpl.removeAll(index);
                break;
            case 7:
                RestrictionDocumentImpl.RestrictionImpl restrictionImpl = (RestrictionDocumentImpl.RestrictionImpl) target;
                restrictionImpl.removeMaxExclusive((Integer) arg0);
                break;
            case 8:
                RestrictionTypeImpl rtImpl = (RestrictionTypeImpl) target;
                rtImpl.removeTotalDigits((Integer) arg0);
                break;
            case 9:
                SchemaDocumentImpl.SchemaImpl schemaImpl = (SchemaDocumentImpl.SchemaImpl) target;
                schemaImpl.removeImport((Integer) arg0);
                break;
            case 10:
                // Codes 10, 11, 12 and 14 all call removeSer on different chart types, so the code
                // alone decides which class target is cast to.
                CTBar3DChartImpl bar3dChartImpl = (CTBar3DChartImpl) target;
                bar3dChartImpl.removeSer((Integer) arg0);
                break;
            case 11:
                CTDoughnutChartImpl dcImpl = (CTDoughnutChartImpl) target;
                dcImpl.removeSer((Integer) arg0);
                break;
            case 12:
                CTPieChartImpl pieChartImpl = (CTPieChartImpl) target;
                pieChartImpl.removeSer((Integer) arg0);
                break;
            case 13:
                // As in every index case, the position counts only children of the named kind, so
                // index 0 here is the first stock chart even if other chart kinds come before it.
                CTPlotAreaImpl plotAreaImpl = (CTPlotAreaImpl) target;
                plotAreaImpl.removeStockChart((Integer) arg0);
                break;
            case 14:
                CTScatterChartImpl scatterChartImpl = (CTScatterChartImpl) target;
                scatterChartImpl.removeSer((Integer) arg0);
                break;
            case 15:
                CTBackgroundFillStyleListImpl bfslImpl = (CTBackgroundFillStyleListImpl) target;
                bfslImpl.removeBlipFill((Integer) arg0);
                break;
            case 16:
                CTBlipImpl blipImpl = (CTBlipImpl) target;
                blipImpl.removeAlphaBiLevel((Integer) arg0);
                break;
            case 17:
                CTDuotoneEffectImpl dteImpl = (CTDuotoneEffectImpl) target;
                dteImpl.removeSchemeClr((Integer) arg0);
                break;
            case 18:
                CTFillStyleListImpl fslImpl = (CTFillStyleListImpl) target;
                fslImpl.removeGrpFill((Integer) arg0);
                break;
            case 19:
                CTPath2DImpl p2dImpl = (CTPath2DImpl) target;
                p2dImpl.removeQuadBezTo((Integer) arg0);
                break;
            case 20:
                CTTableGridImpl tableGridImpl = (CTTableGridImpl) target;
                tableGridImpl.removeGridCol((Integer) arg0);
                break;
            case 21:
                // This CTGroupShapeImpl comes from the spreadsheet drawing package, unlike the
                // presentation CTGroupShapeImpl used by ObjectDispatchFunction, so a group shape
                // of one kind cannot serve the other.
                CTGroupShapeImpl groupShapeImpl = (CTGroupShapeImpl) target;
                groupShapeImpl.removeGraphicFrame((Integer) arg0);
                break;
            case 22:
                CTCustomerDataListImpl cdlImpl = (CTCustomerDataListImpl) target;
                cdlImpl.removeCustData((Integer) arg0);
                break;
            case 23:
                CTTimeNodeListImpl timeNodeListImpl = (CTTimeNodeListImpl) target;
                timeNodeListImpl.removeSet((Integer) arg0);
                break;
            case 24:
                CTBookViewsImpl bookViewsImpl = (CTBookViewsImpl) target;
                bookViewsImpl.removeWorkbookView((Integer) arg0);
                break;
            case 25:
                CTConditionalFormattingImpl condFmtImpl = (CTConditionalFormattingImpl) target;
                // Rules are counted within this one conditional formatting block, so index 0
                // removes its first rule.
                condFmtImpl.removeCfRule((Integer) arg0);
                break;
            case 26:
                CTExternalRowImpl externalRowImpl = (CTExternalRowImpl) target;
                externalRowImpl.removeCell((Integer) arg0);
                break;
            case 27:
                CTFontImpl fontImpl = (CTFontImpl) target;
                fontImpl.removeB((Integer) arg0);
                break;
            case 28:
                CTItemsImpl itemsImpl = (CTItemsImpl) target;
                itemsImpl.removeItem((Integer) arg0);
                break;
            // Every code outside 0 to 28 ends here, so for example code 35 removes a pivot
            // selection and requires a CTSheetViewImpl target.
            default:
                CTSheetViewImpl sheetViewImpl = (CTSheetViewImpl) target;
                sheetViewImpl.removePivotSelection((Integer) arg0);
                break;

        }
    }
}
