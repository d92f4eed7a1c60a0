/*
 * Runs one of many single-argument operations on a stored delegate, chosen by the op code set at
 * construction. Most codes cast the delegate to an XMLBeans-generated class and remove the child
 * at the key's index. Others add the key to a list, set a string or property value, or pass the
 * delegate and key to DomImpl.H0. Neither field is checked when the object is built, so a wrong
 * pairing of op and delegate shows up only when accept runs, as a ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.xddf.usermodel.text.XDDFFont;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.xmlbeans.impl.soap.Node;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;

/**
 * Indexed remover bridge for `CTOvalImpl` and other POI and XMLBeans impl types; some selectors
 * instead add to a list, set a signature role or a property value, or hand a DOM node to `DomImpl`.
 * Any selector past the listed ones removes a numbering entry.
 */
public final class ListIndexedRemover implements Consumer<Object> {
    /**
     * Codes belong to this class alone: FONT_ADD is 3 here but 2 in ElementIndexedRemover, so
     * callers must take the constant from the class they construct.
     */
    static final int OVAL_BORDERBOTTOM = 0;
    static final int ESCHER_RECORD_ADD = 1;
    static final int XADES_ROLE = 2;
    static final int FONT_ADD = 3;
    static final int PROPERTY_VALUE = 4;
    static final int SOAP_NODE_DOM = 5;
    static final int CONFIG_USERTYPE = 6;
    static final int EXTENSION_ATTR_GROUP = 7;
    static final int REDEFINE_ANNOTATION = 8;
    static final int RESTRICTION_MAX_INCLUSIVE = 9;
    static final int RESTRICTION_FRACTION_DIGITS = 10;
    static final int SCHEMA_SIMPLE_TYPE = 11;
    static final int CTAREA3D_AXID = 12;
    static final int CTBUBBLE_AXID = 13;
    static final int CTLINE_AXID = 14;
    static final int CTSURFACE3D_SER = 15;
    static final int CTLINE_STYLE_LN = 16;
    static final int CTTEXT_PARAGRAPH_BR = 17;
    static final int CTGROUP_SP = 18;
    static final int CTTIMELIST_ANIM = 19;
    static final int CTCELLWATCHES_CELLWATCH = 20;
    static final int CTDATAFIELDS_DATAFIELD = 21;
    static final int CTPAGEBREAK_BRK = 22;
    static final int CTRPRELT_VERTALIGN = 23;
    static final int CTSHAREDITEMS_B = 24;
    static final int CTTABLECOLUMNS_TABLECOLUMN = 25;
    static final int CTCUSTOMXMLPR_ATTR = 26;
    static final int CTFFDATA_TEXTINPUT = 27;

    /**
     * Selects the branch in accept; values outside 0 to 27 take the default.
     */
    public final int op;
    /**
     * Must have the runtime type that the chosen branch casts to, for example a SignatureConfig
     * for op 2.
     */
    public final Object delegate;

    public ListIndexedRemover(int op, Object delegate) {
        this.op = op;
        this.delegate = delegate;
    }

    @Override
    public void accept(Object key) {
        switch (op) {
            // Index branches unbox the key, so a null key throws NullPointerException. Indexes
            // count from 0 among children of one kind.
            case OVAL_BORDERBOTTOM -> ((CTOvalImpl) delegate).removeBorderbottom((Integer) key);
            // The list's element type is not checked at runtime, but the cast to EscherRecord
            // rejects any other object before List.add is called.
            case ESCHER_RECORD_ADD -> ((List<EscherRecord>) delegate).add((EscherRecord) key);
            // A null key passes the String cast and reaches setXadesRole unchanged.
            case XADES_ROLE -> ((SignatureConfig) delegate).setXadesRole((String) key);
            case FONT_ADD -> ((LinkedList<XDDFFont>) delegate).add((XDDFFont) key);
            // This is the only branch that does not cast the key, so any object, null included,
            // reaches setValue as given.
            case PROPERTY_VALUE -> ((CharacterPropertyFetcher) delegate).setValue(key);
            // Here the delegate, not the key, is the Node, and both casts run before DomImpl.H0 is
            // entered.
            case SOAP_NODE_DOM -> DomImpl.H0((Node) delegate, (DomImpl.Dom) key);
            case CONFIG_USERTYPE -> ((ConfigDocumentImpl.ConfigImpl) delegate).removeUsertype((Integer) key);
            case EXTENSION_ATTR_GROUP -> ((ExtensionTypeImpl) delegate).removeAttributeGroup((Integer) key);
            case REDEFINE_ANNOTATION -> ((RedefineDocumentImpl.RedefineImpl) delegate).removeAnnotation((Integer) key);
            case RESTRICTION_MAX_INCLUSIVE -> ((RestrictionDocumentImpl.RestrictionImpl) delegate).removeMaxInclusive((Integer) key);
            case RESTRICTION_FRACTION_DIGITS -> ((RestrictionTypeImpl) delegate).removeFractionDigits((Integer) key);
            case SCHEMA_SIMPLE_TYPE -> ((SchemaDocumentImpl.SchemaImpl) delegate).removeSimpleType((Integer) key);
            case CTAREA3D_AXID -> ((CTArea3DChartImpl) delegate).removeAxId((Integer) key);
            case CTBUBBLE_AXID -> ((CTBubbleChartImpl) delegate).removeAxId((Integer) key);
            case CTLINE_AXID -> ((CTLineChartImpl) delegate).removeAxId((Integer) key);
            case CTSURFACE3D_SER -> ((CTSurface3DChartImpl) delegate).removeSer((Integer) key);
            case CTLINE_STYLE_LN -> ((CTLineStyleListImpl) delegate).removeLn((Integer) key);
            case CTTEXT_PARAGRAPH_BR -> ((CTTextParagraphImpl) delegate).removeBr((Integer) key);
            // CTGroupShapeImpl is the presentationml class imported above, the same class
            // ElementIndexedRemover names in full for its code 19.
            case CTGROUP_SP -> ((CTGroupShapeImpl) delegate).removeSp((Integer) key);
            // Removes an anim child; IndexedRemover's constant with the same name and value
            // removes an animEffect child instead.
            case CTTIMELIST_ANIM -> ((CTTimeNodeListImpl) delegate).removeAnim((Integer) key);
            case CTCELLWATCHES_CELLWATCH -> ((CTCellWatchesImpl) delegate).removeCellWatch((Integer) key);
            case CTDATAFIELDS_DATAFIELD -> ((CTDataFieldsImpl) delegate).removeDataField((Integer) key);
            case CTPAGEBREAK_BRK -> ((CTPageBreakImpl) delegate).removeBrk((Integer) key);
            // The same CTRPrEltImpl class is used by other bridges for charset and scheme; this
            // code removes a vertAlign child.
            case CTRPRELT_VERTALIGN -> ((CTRPrEltImpl) delegate).removeVertAlign((Integer) key);
            case CTSHAREDITEMS_B -> ((CTSharedItemsImpl) delegate).removeB((Integer) key);
            case CTTABLECOLUMNS_TABLECOLUMN -> ((CTTableColumnsImpl) delegate).removeTableColumn((Integer) key);
            case CTCUSTOMXMLPR_ATTR -> ((CTCustomXmlPrImpl) delegate).removeAttr((Integer) key);
            case CTFFDATA_TEXTINPUT -> ((CTFFDataImpl) delegate).removeTextInput((Integer) key);
            // All unmatched op values end here, so a stray code casts the delegate to
            // CTNumberingImpl and usually throws ClassCastException instead of being ignored.
            default -> ((CTNumberingImpl) delegate).removeNum((Integer) key);
        }
    }
}
