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

/**
 * Removes one indexed child from target, with method choosing both the target type and the remove
 * call. The target must match the branch's cast, or accept throws ClassCastException.
 */
public final class ObjectRemoveConsumer implements Consumer<Object> {
    // selects the operation that accept performs on the target
    public final int method;
    /**
     * Typed as Serializable, so every branch's target, including the StringBuilder of method 2,
     * must also be Serializable to reach the constructor.
     */
    public final java.io.Serializable target;

    /**
     * Takes target before method, unlike ObjectDispatchFunction.
     */
    public ObjectRemoveConsumer(Serializable target, int method) {
        this.method = method;
        this.target = target;
    }

    /**
     * Returns nothing, so the only effect is the change made to target, which the caller sees
     * through its own reference.
     */
    @Override
    public final void accept(Object arg0) {
        // Any method value outside 0 to 28 falls through to the pivot selection removal in the
        // default branch.
        switch (this.method) {
            case 0:
                CTFormulasImpl ctFormulas = (CTFormulasImpl) target;
                // The Integer is unboxed at the remove call, so a null arg0 throws
                // NullPointerException.
                Integer elem0 = (Integer) arg0;
                ctFormulas.removeF(elem0);
                break;
            case 1:
                CTRoundRectImpl ctRoundRect = (CTRoundRectImpl) target;
                Integer elem1 = (Integer) arg0;
                ctRoundRect.removeHandles(elem1);
                break;
            case 2:
                // This is checked only at run time; the Serializable field type alone admits other
                // serializable targets that would fail this cast.
                java.lang.StringBuilder bld = (java.lang.StringBuilder) target;
                java.lang.String valueStr = (java.lang.String) arg0;
                // This is the only branch not handing over an index. Here target must be a
                // StringBuilder and arg0 a String, appended as one line.
                bld.append(valueStr).append("\n");
                break;
            case 3:
                DefinitionsDocumentImpl.DefinitionsImpl defImpl = (DefinitionsDocumentImpl.DefinitionsImpl) target;
                Integer elem2 = (Integer) arg0;
                defImpl.removeBinding(elem2);
                break;
            case 4:
                DownloadedSchemaEntryImpl dseImpl = (DownloadedSchemaEntryImpl) target;
                Integer elem3 = (Integer) arg0;
                dseImpl.removeSchemaLocation(elem3);
                break;
            case 5:
                AttributeGroupImpl agImpl = (AttributeGroupImpl) target;
                Integer elem4 = (Integer) arg0;
                agImpl.removeAttribute(elem4);
                break;
            case 6:
                GroupImpl groupImpl = (GroupImpl) target;
                Integer elem5 = (Integer) arg0;
                // removeAll receives the same single index as the other branches.
                groupImpl.removeAll(elem5);
                break;
            case 7:
                RestrictionDocumentImpl.RestrictionImpl restrictionImpl = (RestrictionDocumentImpl.RestrictionImpl) target;
                Integer elem6 = (Integer) arg0;
                restrictionImpl.removeMaxExclusive(elem6);
                break;
            case 8:
                RestrictionTypeImpl rtImpl = (RestrictionTypeImpl) target;
                Integer elem7 = (Integer) arg0;
                rtImpl.removeTotalDigits(elem7);
                break;
            case 9:
                SchemaDocumentImpl.SchemaImpl schemaImpl = (SchemaDocumentImpl.SchemaImpl) target;
                Integer elem8 = (Integer) arg0;
                schemaImpl.removeImport(elem8);
                break;
            case 10:
                CTBar3DChartImpl bar3dChartImpl = (CTBar3DChartImpl) target;
                Integer elem9 = (Integer) arg0;
                bar3dChartImpl.removeSer(elem9);
                break;
            case 11:
                CTDoughnutChartImpl dcImpl = (CTDoughnutChartImpl) target;
                Integer elem10 = (Integer) arg0;
                dcImpl.removeSer(elem10);
                break;
            case 12:
                CTPieChartImpl pieChartImpl = (CTPieChartImpl) target;
                Integer elem11 = (Integer) arg0;
                pieChartImpl.removeSer(elem11);
                break;
            case 13:
                CTPlotAreaImpl plotAreaImpl = (CTPlotAreaImpl) target;
                Integer elem12 = (Integer) arg0;
                plotAreaImpl.removeStockChart(elem12);
                break;
            case 14:
                CTScatterChartImpl scatterChartImpl = (CTScatterChartImpl) target;
                Integer elem13 = (Integer) arg0;
                scatterChartImpl.removeSer(elem13);
                break;
            case 15:
                CTBackgroundFillStyleListImpl bfslImpl = (CTBackgroundFillStyleListImpl) target;
                Integer elem14 = (Integer) arg0;
                bfslImpl.removeBlipFill(elem14);
                break;
            case 16:
                CTBlipImpl blipImpl = (CTBlipImpl) target;
                Integer elem15 = (Integer) arg0;
                blipImpl.removeAlphaBiLevel(elem15);
                break;
            case 17:
                CTDuotoneEffectImpl dteImpl = (CTDuotoneEffectImpl) target;
                Integer elem16 = (Integer) arg0;
                dteImpl.removeSchemeClr(elem16);
                break;
            case 18:
                CTFillStyleListImpl fslImpl = (CTFillStyleListImpl) target;
                Integer elem17 = (Integer) arg0;
                fslImpl.removeGrpFill(elem17);
                break;
            case 19:
                CTPath2DImpl p2dImpl = (CTPath2DImpl) target;
                Integer elem18 = (Integer) arg0;
                p2dImpl.removeQuadBezTo(elem18);
                break;
            case 20:
                CTTableGridImpl tableGridImpl = (CTTableGridImpl) target;
                Integer elem19 = (Integer) arg0;
                tableGridImpl.removeGridCol(elem19);
                break;
            case 21:
                // This CTGroupShapeImpl is the spreadsheetDrawing type, not the presentationml one
                // that ObjectDispatchFunction casts to, so a target of the other type fails here.
                CTGroupShapeImpl groupShapeImpl = (CTGroupShapeImpl) target;
                Integer elem20 = (Integer) arg0;
                groupShapeImpl.removeGraphicFrame(elem20);
                break;
            case 22:
                CTCustomerDataListImpl cdlImpl = (CTCustomerDataListImpl) target;
                Integer elem21 = (Integer) arg0;
                cdlImpl.removeCustData(elem21);
                break;
            case 23:
                CTTimeNodeListImpl timeNodeListImpl = (CTTimeNodeListImpl) target;
                Integer elem22 = (Integer) arg0;
                timeNodeListImpl.removeSet(elem22);
                break;
            case 24:
                CTBookViewsImpl bookViewsImpl = (CTBookViewsImpl) target;
                Integer elem23 = (Integer) arg0;
                bookViewsImpl.removeWorkbookView(elem23);
                break;
            case 25:
                CTConditionalFormattingImpl condFmtImpl = (CTConditionalFormattingImpl) target;
                Integer elem24 = (Integer) arg0;
                condFmtImpl.removeCfRule(elem24);
                break;
            case 26:
                CTExternalRowImpl externalRowImpl = (CTExternalRowImpl) target;
                Integer elem25 = (Integer) arg0;
                externalRowImpl.removeCell(elem25);
                break;
            case 27:
                CTFontImpl fontImpl = (CTFontImpl) target;
                Integer elem26 = (Integer) arg0;
                fontImpl.removeB(elem26);
                break;
            case 28:
                CTItemsImpl itemsImpl = (CTItemsImpl) target;
                Integer elem27 = (Integer) arg0;
                itemsImpl.removeItem(elem27);
                break;
            default:
                // Reached for method 29 and for every unlisted value.
                CTSheetViewImpl sheetViewImpl = (CTSheetViewImpl) target;
                Integer elem28 = (Integer) arg0;
                sheetViewImpl.removePivotSelection(elem28);
                break;

        }
    }
}
