/*
 * Applies one operation, chosen by a selector fixed at construction, to a stored target. Most
 * selectors cast the target to an XMLBeans-generated class and remove the child at the argument's
 * index. One adds the argument to a set and one appends it to a StringBuilder. Target and selector
 * are not checked against each other when the object is built, so a mismatch shows up as
 * ClassCastException on the first accept.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.Set;
import java.util.function.Consumer;

/**
 * Indexed remover bridge for `CTLineImpl` and other POI and XMLBeans impl types; two selectors
 * instead add to a set or append to a string builder. Any selector past the listed ones
 * removes a grid-before entry.
 */
public final class IndexedRemover implements Consumer<Object> {
    /**
     * Values must stay distinct for the switch to compile. CTTIMELIST_ANIM here is 19 and calls
     * removeAnimEffect, while ListIndexedRemover's constant with the same name and value calls
     * removeAnim, so a code means something only together with its own class.
     */
    static final int LINE_TEXTDATA = 0;
    static final int ADOC_REMOVED = 1;
    static final int VALUE_PROXY_VALUE = 2;
    static final int EXTENSIONCONFIG_INTERFACE = 3;
    static final int GROUP_ANY = 4;
    static final int REDEFINE_GROUP = 5;
    static final int RESTRICTION_MIN_EXCLUSIVE = 6;
    static final int RESTRICTION_ATTR_GROUP = 7;
    static final int UNION_SIMPLE_TYPE = 8;

    /**
     * The blank-line groups follow the target's package: chart types here, then drawing main,
     * presentation, spreadsheet and word processing types below.
     */
    static final int CTAREA_AXID = 9;
    static final int CTBUBBLE_SER_TRENDLINE = 10;
    static final int CTLINE_SER_TRENDLINE = 11;
    static final int CTSURFACE_AXID = 12;

    static final int CTBLIP_GRAYSCL = 13;
    static final int CTCONNSITE_LIST_CXN = 14;
    static final int CTFILL_STYLE_BLIP_FILL = 15;
    static final int CTPATH_CUBIC_PT = 16;
    static final int CTTABSTOP_TAB = 17;

    static final int CTGROUP_GFRAME = 18;
    static final int CTTIMELIST_ANIM = 19;

    static final int CTCOLFIELDS_FIELD = 20;
    static final int CTDEFINEDNAMES_DEFINEDNAME = 21;
    static final int CTFONT_FAMILY = 22;
    static final int CTFUNCGROUPS_FUNCGROUP = 23;
    static final int CTPIVOTCACHERECORDS_R = 24;
    static final int CTRPRELT_SCHEME = 25;
    static final int CTSHAREDITEMS_N = 26;
    static final int CTTABLESTYLE_TABLESTYLEELEMENT = 27;

    static final int CTFFDATA_HELPTEXT = 28;

    public final int selector;
    /**
     * Typed as Object because the branches need unrelated types: a Set, a StringBuilder or one of
     * the generated element classes.
     */
    public final Object target;

    public IndexedRemover(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        switch (selector) {
            // Index branches cast the argument to Integer and unbox it, so a null argument throws
            // NullPointerException. Removing index 0 from two textdata children leaves the former
            // index 1 as the only child, now at index 0.
            case LINE_TEXTDATA -> ((CTLineImpl) target).removeTextdata((Integer) arg);
            // The set's element type is not checked at runtime.
            // Adding an element already present leaves the set unchanged.
            case ADOC_REMOVED -> ((Set<Object>) target).add(arg);
            // Only a String or null passes the cast. StringBuilder.append(String) writes null as
            // the four letters null, and appending ab to a builder holding x gives xab.
            case VALUE_PROXY_VALUE -> ((StringBuilder) target).append((String) arg);
            case EXTENSIONCONFIG_INTERFACE -> ((org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl) target).removeInterface((Integer) arg);
            case GROUP_ANY -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl) target).removeAny((Integer) arg);
            case REDEFINE_GROUP -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl.RedefineImpl) target).removeGroup((Integer) arg);
            case RESTRICTION_MIN_EXCLUSIVE -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl) target).removeMinExclusive((Integer) arg);
            case RESTRICTION_ATTR_GROUP -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl) target).removeAttributeGroup((Integer) arg);
            case UNION_SIMPLE_TYPE -> ((org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl.UnionImpl) target).removeSimpleType((Integer) arg);
            case CTAREA_AXID -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl) target).removeAxId((Integer) arg);
            case CTBUBBLE_SER_TRENDLINE -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl) target).removeTrendline((Integer) arg);
            case CTLINE_SER_TRENDLINE -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl) target).removeTrendline((Integer) arg);
            case CTSURFACE_AXID -> ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl) target).removeAxId((Integer) arg);
            // CTBlipImpl also backs ElementIndexedRemover's alpha floor code; this branch removes
            // a grayscl child from the same class instead.
            case CTBLIP_GRAYSCL -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl) target).removeGrayscl((Integer) arg);
            case CTCONNSITE_LIST_CXN -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTConnectionSiteListImpl) target).removeCxn((Integer) arg);
            case CTFILL_STYLE_BLIP_FILL -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl) target).removeBlipFill((Integer) arg);
            case CTPATH_CUBIC_PT -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl) target).removePt((Integer) arg);
            case CTTABSTOP_TAB -> ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl) target).removeTab((Integer) arg);
            case CTGROUP_GFRAME -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl) target).removeGraphicFrame((Integer) arg);
            case CTTIMELIST_ANIM -> ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl) target).removeAnimEffect((Integer) arg);
            case CTCOLFIELDS_FIELD -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl) target).removeField((Integer) arg);
            case CTDEFINEDNAMES_DEFINEDNAME -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDefinedNamesImpl) target).removeDefinedName((Integer) arg);
            // CTFontImpl and CTRPrEltImpl recur across bridges with different children: family
            // here, charset in ElementIndexedRemover.
            case CTFONT_FAMILY -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl) target).removeFamily((Integer) arg);
            case CTFUNCGROUPS_FUNCGROUP -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl) target).removeFunctionGroup((Integer) arg);
            case CTPIVOTCACHERECORDS_R -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl) target).removeR((Integer) arg);
            case CTRPRELT_SCHEME -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl) target).removeScheme((Integer) arg);
            case CTSHAREDITEMS_N -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl) target).removeN((Integer) arg);
            case CTTABLESTYLE_TABLESTYLEELEMENT -> ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl) target).removeTableStyleElement((Integer) arg);
            case CTFFDATA_HELPTEXT -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl) target).removeHelpText((Integer) arg);
            // Every selector not matched above, including negatives and values past 28, lands here
            // and casts the target to CTTrPrBaseImpl. A wrong selector therefore usually throws
            // ClassCastException rather than doing nothing.
            default -> ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl) target).removeGridBefore((Integer) arg);
        }
    }
}
