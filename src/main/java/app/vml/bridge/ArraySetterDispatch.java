/*
 * Turns two arguments into one indexed array write on a captured object, choosing among thirty
 * setters by a case number fixed at construction. Each accept call casts the target to the class
 * that case expects, unboxes the first argument as the position and passes the cast second
 * argument to that class's set...Array method. Cases 1 and 2 swap the roles: the target is a
 * primitive array, the second argument indexes it, and the value read is stored on the first
 * argument. Both fields are final, so one instance can serve repeated calls on the same target.
 */
package app.vml.bridge;

import java.io.Serializable;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Sets one element of an indexed array on the captured target, with the target
 * type and array chosen by {@code index}; the first argument is the position.
 */
public final class ArraySetterDispatch implements BiConsumer {
    /**
     * Case number read by accept; any value outside 0 to 28, negatives included, falls to the
     * default branch and so requires a CTTrPrBaseImpl target.
     */
    public final int index;
    /**
     * Either an XmlBeans implementation object or, for cases 1 and 2, a long[] or float[], which
     * is why the type is only Serializable; it is cast on every call, so a target that does not
     * match the case number fails with ClassCastException only when accept runs.
     */
    public final Serializable target;

    /**
     * Arguments come in (target, index) order, the reverse of RemoveDispatch's constructor.
     */
    public ArraySetterDispatch(Serializable target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * These private helpers make the same cast-unbox-set call as the inline cases; a null position
     * makes the Integer unboxing throw NullPointerException.
     */
    private final void setBorderBottomAt(Object idx, Object ctborder) {
        ((com.microsoft.schemas.vml.impl.CTRectImpl)target).setBorderbottomArray(((Integer)idx).intValue(), (com.microsoft.schemas.office.word.CTBorder)ctborder);
    }

    private final void setTrendlineAt(Object i, Object tl) {
        ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl)target).setTrendlineArray(((Integer)i).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTTrendline)tl);
    }

    private final void setAudioAt(Object i, Object a) {
        ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl)target).setAudioArray(((Integer)i).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTTLMediaNodeAudio)a);
    }

    private final void setDdListAt(Object i, Object l) {
        ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl)target).setDdListArray(((Integer)i).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFDDList)l);
    }

    private final void setActiveWritingStyleAt(Object i, Object s) {
        ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl)target).setActiveWritingStyleArray(((Integer)i).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTWritingStyle)s);
    }

    @Override
    public final void accept(Object a, Object b) {
        // Arrow cases do not fall through, so exactly one setter runs per call.
        switch (this.index) {
        case 0 -> setBorderBottomAt(a, b);
        // Here a is the element and b the position in the captured long[]: with target {5, 7} and
        // b = 1, a.setLongValue(7) runs; b outside the array throws
        // ArrayIndexOutOfBoundsException.
        case 1 -> ((org.apache.xmlbeans.impl.values.XmlObjectBase)a).setLongValue(((long[]) this.target)[(Integer)b]);
        // Same shape as case 1 but reads the captured float[] and stores it with setFloatValue.
        case 2 -> ((org.apache.xmlbeans.impl.values.XmlObjectBase)a).setFloatValue(((float[]) this.target)[(Integer)b]);
        case 3 -> ((org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl.ConfigImpl)this.target).setExtensionArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xmlconfig.Extensionconfig)b);
        case 4 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl)this.target).setUniqueArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.Keybase)b);
        case 5 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl)this.target).setChoiceArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup)b);
        // Cases 6 and 7 call the same setMinLengthArray but on different target classes, so the
        // case number must match which restriction class was captured.
        case 6 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl)this.target).setMinLengthArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.NumFacet)b);
        case 7 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl)this.target).setMinLengthArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.NumFacet)b);
        case 8 -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl)this.target).setAttributeGroupArray(((Integer)a).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.NamedAttributeGroup)b);
        case 9 -> setTrendlineAt(a, b);
        case 10 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl)this.target).setSerArray(((Integer)a).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTLineSer)b);
        case 11 -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl)this.target).setPtArray(((Integer)a).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTStrVal)b);
        case 12 -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl)this.target).setPArray(((Integer)a).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph)b);
        case 13 -> ((org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl)this.target).setPropertyArray(((Integer)a).intValue(), (org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty)b);
        case 14 -> ((org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl)this.target).setMrArray(((Integer)a).intValue(), (org.openxmlformats.schemas.officeDocument.x2006.math.CTMR)b);
        case 15 -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl)this.target).setPicArray(((Integer)a).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTPicture)b);
        case 16 -> setAudioAt(a, b);
        case 17 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl)this.target).setCArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCalcCell)b);
        // Unlike the other cases the element here is a plain String, one formula text, rather than
        // an XmlBeans object.
        case 18 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl)this.target).setFormulaArray(((Integer)a).intValue(), (String)b);
        case 19 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl)this.target).setCustomWorkbookViewArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCustomWorkbookView)b);
        case 20 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl)this.target).setFillArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFill)b);
        case 21 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl)this.target).setUArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTUnderlineProperty)b);
        case 22 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl)this.target).setNumFmtArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTNumFmt)b);
        case 23 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl)this.target).setExtendArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty)b);
        case 24 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl)this.target).setRArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRElt)b);
        case 25 -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl)this.target).setSortConditionArray(((Integer)a).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSortCondition)b);
        case 26 -> setDdListAt(a, b);
        case 27 -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl)this.target).setLvlOverrideArray(((Integer)a).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl)b);
        case 28 -> setActiveWritingStyleAt(a, b);
        // Catches every unlisted case number, so a mistyped index silently selects this setter
        // instead of failing on the switch.
        default -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl)this.target).setDivIdArray(((Integer)a).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber)b);
        }
    }
}
