/*
 * Runs one call on a stored target object, chosen by an int code fixed at construction. Most codes
 * remove the child at a given index from an XMLBeans-generated element; a few instead set an
 * anchor column, append to a font list or pass a DOM node to DomImpl.E. Each accept call casts the
 * target and the argument to the types its branch expects. The caller must pair code and target
 * correctly, because a mismatch fails with ClassCastException when accept runs, not at
 * construction.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.LinkedList;
import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.xddf.usermodel.text.XDDFFont;
import org.apache.xmlbeans.impl.soap.SOAPElement;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;

/**
 * Indexed remover bridge for `CTRectImpl` and other POI and XMLBeans impl types; some selectors
 * instead set an anchor column, add a font to a list or hand a DOM node to `DomImpl`.
 * Any selector past the listed ones removes a single XML cell.
 */
public final class ElementIndexedRemover implements Consumer<Object> {
    /**
     * Codes are compared by value in the switch in accept, so they must stay distinct, since a
     * duplicate case label will not compile. Any unlisted value, negative or above 28, takes the
     * default branch.
     */
    static final int CTRECT_STROKE = 0;
    static final int ANCHOR_COL2 = 1;
    static final int FONT_ADD = 2;
    static final int SOAP_ELEMENT_DOM = 3;
    static final int DEFINITIONS_IMPORT = 4;
    static final int ELEMENT_KEY = 5;
    static final int REAL_GROUP_SEQUENCE = 6;
    static final int RESTRICTION_PATTERN = 7;
    static final int RESTRICTION_MAX_EXCLUSIVE = 8;
    static final int SCHEMA_ANNOTATION = 9;
    static final int CTBAR_AXID = 10;
    static final int CTLINE3D_AXID = 11;
    static final int CTSCATTER_SER_TRENDLINE = 12;
    static final int CTBG_FILL_STYLE_PATT_FILL = 13;
    static final int CTBLIP_ALPHA_FLOOR = 14;
    static final int CTGRADIENT_STOP_GS = 15;
    static final int CTTABLE_STYLE_LIST_TBL_STYLE = 16;
    static final int CTDRAWING_GROUP_GRPSP = 17;
    static final int CTMCS_MC = 18;
    static final int CTGROUP_CXNSP = 19;
    static final int CTTIMELIST_CMD = 20;
    static final int CTCACHEFIELDS_CACHEFIELD = 21;
    static final int CTCFRULE_FORMULA = 22;
    static final int CTCUSTOMSHEETVIEWS_CUSTOMSHEETVIEW = 23;
    static final int CTEXTERNALSHEETNAMES_SHEETNAME = 24;
    static final int CTFONT_CHARSET = 25;
    static final int CTMERGECELLS_MERGECELL = 26;
    static final int CTRPRELT_CHARSET = 27;
    static final int CTRST_RPH = 28;

    /**
     * Holds the code that accept switches on; it is not a count.
     */
    public final int size;
    /**
     * Its runtime type must match what the chosen branch casts it to, for example a CTBarChartImpl
     * for code 10.
     */
    public final Object tgt;

    /**
     * Arguments come code first, then target, as in IndexedRemover and ListIndexedRemover. The
     * accessor and setter classes take the target first.
     */
    public ElementIndexedRemover(int size, Object tgt) {
        this.size = size;
        this.tgt = tgt;
    }

    @Override
    public void accept(Object object) {
        switch (this.size) {
            // Index branches cast the argument to Integer and unbox it as the int index, so a null
            // argument throws NullPointerException. Indexes count from 0 among children of one
            // kind: removing 1 from three strokes leaves two, and the former index 2 becomes 1.
            case CTRECT_STROKE -> ((CTRectImpl) this.tgt).removeStroke((Integer) object);
            // Here the Integer is a column number set as the anchor's second column, not a
            // position to remove.
            case ANCHOR_COL2 -> ((ClientAnchor) this.tgt).setCol2((Integer) object);
            // The list's generic type is not checked at runtime, but the cast to XDDFFont rejects
            // a non-font before it is added. LinkedList.add appends at the end and accepts
            // duplicates.
            case FONT_ADD -> ((LinkedList<XDDFFont>) this.tgt).add((XDDFFont) object);
            // Both casts run before DomImpl.E is called, so a target that is not a SOAPElement
            // fails without reaching that call.
            case SOAP_ELEMENT_DOM -> {
                final var parent = (SOAPElement) this.tgt;
                DomImpl.E(parent, (DomImpl.Dom) object);
            }
            case DEFINITIONS_IMPORT -> ((DefinitionsDocumentImpl.DefinitionsImpl) this.tgt).removeImport((Integer) object);
            case ELEMENT_KEY -> ((ElementImpl) this.tgt).removeKey((Integer) object);
            case REAL_GROUP_SEQUENCE -> ((RealGroupImpl) this.tgt).removeSequence((Integer) object);
            case RESTRICTION_PATTERN -> ((RestrictionDocumentImpl.RestrictionImpl) this.tgt).removePattern((Integer) object);
            case RESTRICTION_MAX_EXCLUSIVE -> ((RestrictionTypeImpl) this.tgt).removeMaxExclusive((Integer) object);
            case SCHEMA_ANNOTATION -> ((SchemaDocumentImpl.SchemaImpl) this.tgt).removeAnnotation((Integer) object);
            case CTBAR_AXID -> ((CTBarChartImpl) this.tgt).removeAxId((Integer) object);
            case CTLINE3D_AXID -> ((CTLine3DChartImpl) this.tgt).removeAxId((Integer) object);
            case CTSCATTER_SER_TRENDLINE -> ((CTScatterSerImpl) this.tgt).removeTrendline((Integer) object);
            case CTBG_FILL_STYLE_PATT_FILL -> ((CTBackgroundFillStyleListImpl) this.tgt).removePattFill((Integer) object);
            case CTBLIP_ALPHA_FLOOR -> ((CTBlipImpl) this.tgt).removeAlphaFloor((Integer) object);
            case CTGRADIENT_STOP_GS -> ((CTGradientStopListImpl) this.tgt).removeGs((Integer) object);
            case CTTABLE_STYLE_LIST_TBL_STYLE -> ((CTTableStyleListImpl) this.tgt).removeTblStyle((Integer) object);
            // CTGroupShapeImpl here is the imported spreadsheetDrawing class. Code 19 casts to the
            // presentationml class of the same simple name, so a target built for one branch fails
            // the other's cast.
            case CTDRAWING_GROUP_GRPSP -> ((CTGroupShapeImpl) this.tgt).removeGrpSp((Integer) object);
            case CTMCS_MC -> ((CTMCSImpl) this.tgt).removeMc((Integer) object);
            case CTGROUP_CXNSP -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl) this.tgt).removeCxnSp((Integer) object);
            case CTTIMELIST_CMD -> ((CTTimeNodeListImpl) this.tgt).removeCmd((Integer) object);
            case CTCACHEFIELDS_CACHEFIELD -> ((CTCacheFieldsImpl) this.tgt).removeCacheField((Integer) object);
            case CTCFRULE_FORMULA -> ((CTCfRuleImpl) this.tgt).removeFormula((Integer) object);
            case CTCUSTOMSHEETVIEWS_CUSTOMSHEETVIEW -> ((CTCustomSheetViewsImpl) this.tgt).removeCustomSheetView((Integer) object);
            case CTEXTERNALSHEETNAMES_SHEETNAME -> ((CTExternalSheetNamesImpl) this.tgt).removeSheetName((Integer) object);
            // Codes 25 and 27 both call removeCharset, but on CTFontImpl and CTRPrEltImpl
            // respectively, so the code selects the target class rather than the operation.
            case CTFONT_CHARSET -> ((CTFontImpl) this.tgt).removeCharset((Integer) object);
            case CTMERGECELLS_MERGECELL -> ((CTMergeCellsImpl) this.tgt).removeMergeCell((Integer) object);
            case CTRPRELT_CHARSET -> ((CTRPrEltImpl) this.tgt).removeCharset((Integer) object);
            case CTRST_RPH -> ((CTRstImpl) this.tgt).removeRPh((Integer) object);
            // Every code not listed above lands here. A mistyped code therefore casts the target
            // to CTSingleXmlCellsImpl and, unless the target happens to be one, throws
            // ClassCastException.
            default -> ((CTSingleXmlCellsImpl) this.tgt).removeSingleXmlCell((Integer) object);
        }
    }
}
