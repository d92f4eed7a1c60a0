/*
 * Dispatches a two-argument write, selected by the integer kind given at construction, to one of
 * many targets, most of them XMLBeans-generated Office XML objects whose indexed set…Array(index,
 * value) replaces one child element. For most kinds the first argument is an Integer index and the
 * second is the new element. Three kinds differ: kind 1 adds a text attribute across a whole
 * AttributedString, kind 2 stores the first argument into a SimpleValue[] slot named by the
 * second, and kind 17 inserts an author string instead of replacing one. Each call runs exactly
 * one branch, and a target or argument whose type does not match kind raises ClassCastException.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.xmlconfig.Usertypeconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.AnnotationDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.AttributeGroupRef;
import org.apache.xmlbeans.impl.xb.xsdschema.Facet;
import org.apache.xmlbeans.impl.xb.xsdschema.NumFacet;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelSimpleType;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextLineBreak;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBoolean;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBreak;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCellWatch;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDataField;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableColumn;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTVerticalAlignFontProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFTextInput;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;

/**
 * Both fields are final and public, so callers can read back which target and branch an instance
 * is bound to.
 */
public final class WordArraySetter implements BiConsumer<Object, Object> {

    /**
     * Receives every write; its class depends on kind, ranging from AttributedString for kind 1
     * and SimpleValue[] for kind 2 to CTNumberingImpl for the default branch.
     */
    public final Object target;
    /**
     * Kinds 0 through 25 have their own case; every other value, negatives included, goes to the
     * numbering num branch.
     */
    public final int kind;

    /**
     * Takes kind before target, the reverse of the order the size getters' constructors use.
     */
    public WordArraySetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Case 22, the boolean counterpart of GenericArraySetter's kind 26, which writes the numeric
     * array of the same shared-items class.
     */
    private void setBoolean(Object o, Object u) {
        ((CTSharedItemsImpl) target).setBArray(((Integer) o).intValue(), (CTBoolean) u);
    }

    /**
     * Case 16 writes a plain animate behavior; GenericArraySetter's kind 19 writes animate-effect
     * behaviors on the same time node list class.
     */
    private void setAnim(Object o, Object u) {
        ((CTTimeNodeListImpl) target).setAnimArray(((Integer) o).intValue(), (CTTLAnimateBehavior) u);
    }

    /**
     * Case 0: writes a Word CTBorder into the borderbottom array of a VML oval, the same class
     * OvalSizeGetter sizes.
     */
    private void setBorderBottom(Object o, Object u) {
        ((CTOvalImpl) target).setBorderbottomArray(((Integer) o).intValue(), (CTBorder) u);
    }

    // Sets the element at index o of the array selected by kind to u.
    @Override
    public void accept(Object o, Object u) {
        // Each branch casts target to one concrete class, writes once and breaks; no branch falls
        // through into the next.
        switch (kind) {
            case 0:
                setBorderBottom(o, u);
                break;
            // Here o is a TextAttribute key and u is its value. The two-argument addAttribute
            // applies them over the whole string, so a 5-character string gets the attribute on
            // indices 0 to 4. An empty string makes addAttribute throw IllegalArgumentException.
            case 1:
                ((AttributedString) target).addAttribute((TextAttribute) o, u);
                break;
            // Here o is the value and u is the slot: with u = 0 the object lands in target[0]. o
            // is cast to XmlObjectBase first, and an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            case 2:
                ((SimpleValue[]) target)[(Integer) u] = (XmlObjectBase) o;
                break;
            // Cases 3 through 8 write into the XMLBeans configuration model and its XML Schema
            // model: user types, attribute groups, annotations, facets and top-level simple types.
            case 3:
                ((ConfigDocumentImpl.ConfigImpl) target).setUsertypeArray(((Integer) o).intValue(), (Usertypeconfig) u);
                break;
            case 4:
                ((ExtensionTypeImpl) target).setAttributeGroupArray(((Integer) o).intValue(), (AttributeGroupRef) u);
                break;
            case 5:
                ((RedefineDocumentImpl.RedefineImpl) target).setAnnotationArray(((Integer) o).intValue(), (AnnotationDocument.Annotation) u);
                break;
            case 6:
                ((RestrictionDocumentImpl.RestrictionImpl) target).setMaxInclusiveArray(((Integer) o).intValue(), (Facet) u);
                break;
            case 7:
                ((RestrictionTypeImpl) target).setFractionDigitsArray(((Integer) o).intValue(), (NumFacet) u);
                break;
            case 8:
                ((SchemaDocumentImpl.SchemaImpl) target).setSimpleTypeArray(((Integer) o).intValue(), (TopLevelSimpleType) u);
                break;
            // Cases 9 through 11 all call setAxIdArray with CTUnsignedInt and differ only in the
            // chart class that target must be.
            case 9:
                ((CTArea3DChartImpl) target).setAxIdArray(((Integer) o).intValue(), (CTUnsignedInt) u);
                break;
            case 10:
                ((CTBubbleChartImpl) target).setAxIdArray(((Integer) o).intValue(), (CTUnsignedInt) u);
                break;
            case 11:
                ((CTLineChartImpl) target).setAxIdArray(((Integer) o).intValue(), (CTUnsignedInt) u);
                break;
            // Cases 12 through 15 replace a surface series, a line style, a text line break and a
            // group-shape child shape.
            case 12:
                ((CTSurface3DChartImpl) target).setSerArray(((Integer) o).intValue(), (CTSurfaceSer) u);
                break;
            case 13:
                ((CTLineStyleListImpl) target).setLnArray(((Integer) o).intValue(), (CTLineProperties) u);
                break;
            case 14:
                ((CTTextParagraphImpl) target).setBrArray(((Integer) o).intValue(), (CTTextLineBreak) u);
                break;
            case 15:
                ((CTGroupShapeImpl) target).setSpArray(((Integer) o).intValue(), (CTShape) u);
                break;
            case 16:
                setAnim(o, u);
                break;
            // The only branch that inserts instead of replacing. Later authors shift up one place,
            // so inserting at index 1 into [A, B] gives [A, new, B].
            case 17:
                ((CTAuthorsImpl) target).insertAuthor((Integer) o, (String) u);
                break;
            // Cases 18 through 23 address SpreadsheetML parts: cell watches, data fields, page
            // breaks, vertical alignment, shared booleans and table columns.
            case 18:
                ((CTCellWatchesImpl) target).setCellWatchArray(((Integer) o).intValue(), (CTCellWatch) u);
                break;
            case 19:
                ((CTDataFieldsImpl) target).setDataFieldArray(((Integer) o).intValue(), (CTDataField) u);
                break;
            case 20:
                ((CTPageBreakImpl) target).setBrkArray(((Integer) o).intValue(), (CTBreak) u);
                break;
            case 21:
                ((CTRPrEltImpl) target).setVertAlignArray(((Integer) o).intValue(), (CTVerticalAlignFontProperty) u);
                break;
            case 22:
                setBoolean(o, u);
                break;
            case 23:
                ((CTTableColumnsImpl) target).setTableColumnArray(((Integer) o).intValue(), (CTTableColumn) u);
                break;
            // Cases 24, 25 and the default write WordprocessingML parts: custom XML attributes,
            // form-field text input and numbering definitions.
            case 24:
                ((CTCustomXmlPrImpl) target).setAttrArray(((Integer) o).intValue(), (CTAttr) u);
                break;
            case 25:
                ((CTFFDataImpl) target).setTextInputArray(((Integer) o).intValue(), (CTFFTextInput) u);
                break;
            // Reached by every kind above 25 or below 0, so target must then be a CTNumberingImpl
            // and u a CTNum.
            default:
                ((CTNumberingImpl) target).setNumArray(((Integer) o).intValue(), (CTNum) u);
                break;
        }
    }
}
