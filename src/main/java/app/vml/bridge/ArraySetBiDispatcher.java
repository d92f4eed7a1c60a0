/*
 * Routes a two-argument call to one of thirty fixed updates on an XMLBeans object, picked by the
 * kind number given at construction. Because kind and target are final, each instance always runs
 * the same branch. For most kinds the first argument is an Integer position and the second is the
 * new child, both handed to the target's setXxxArray setter. Kind 26 instead inserts a String at
 * that position. Kinds 2 and 3 flip the roles: the first argument is the XmlObjectBase to write,
 * and the second indexes into a long or boolean array held as the target.
 */
package app.vml.bridge;

/**
 * Applies an indexed update, (index, item), to the target chosen by kind:
 * mostly a setXxxArray call, in a few cases an insert or a static helper.
 */
public final class ArraySetBiDispatcher implements java.util.function.BiConsumer<java.lang.Object, java.lang.Object> {

    /**
     * Kind 0 branch, moved out of the switch: it casts the target to CTLineImpl, unboxes the
     * position and passes the CTBorder to setBorderrightArray.
     */
    private final void applyBorderRight(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((com.microsoft.schemas.vml.impl.CTLineImpl)target).setBorderrightArray(((java.lang.Integer)idxObj).intValue(), (com.microsoft.schemas.office.word.CTBorder)elemObj);
    }

    /**
     * Kind 8 branch: the target must be a CTAreaSerImpl and elemObj a CTTrendline, otherwise the
     * casts throw ClassCastException.
     */
    private final void applyTrendline(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaSerImpl)target).setTrendlineArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTTrendline)elemObj);
    }

    /**
     * Kind 14 branch: it sets the CTAlphaReplaceEffect at the given position of a CTBlipImpl,
     * using the same unbox-and-cast steps as the inline cases.
     */
    private final void applyAlphaRepl(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl)target).setAlphaReplArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaReplaceEffect)elemObj);
    }

    /**
     * Kind 20 branch: it writes a rotation behavior into a CTTimeNodeListImpl at the unboxed
     * position.
     */
    private final void applyAnimRot(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl)target).setAnimRotArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateRotationBehavior)elemObj);
    }

    /**
     * Kind 28 branch: the CTMissing item goes through setMArray of a CTSharedItemsImpl at the
     * unboxed position.
     */
    private final void applyMissing(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl)target).setMArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMissing)elemObj);
    }

    /**
     * Selects the branch in accept. Values 0 to 28 each match their own case, and every other
     * value, negative ones included, falls to the table-style default.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its runtime class must fit the kind, for example a
     * CTShapetypeImpl for kind 1 or a long[] for kind 2, or accept throws ClassCastException.
     */
    public final java.io.Serializable target;

    /**
     * Takes target first and kind second, the reverse order of ObjectArraySetDispatcher's
     * constructor. Nothing checks that the two agree.
     */
    public ArraySetBiDispatcher(java.io.Serializable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(java.lang.Object idxObj, java.lang.Object elemObj) {
        // A mismatched kind only shows up at call time, because each branch casts without
        // checking. In the setter branches a null idxObj throws NullPointerException when it is
        // unboxed.
        switch (kind) {
            case 0: applyBorderRight(idxObj, elemObj); break;
            // The setter branches share one shape: cast the target, unbox idxObj to the position,
            // cast elemObj to the child type and pass both to setXxxArray.
            case 1: ((com.microsoft.schemas.vml.impl.CTShapetypeImpl)target).setFormulasArray(((java.lang.Integer)idxObj).intValue(), (com.microsoft.schemas.vml.CTFormulas)elemObj); break;
            // Example: with target new long[]{5, 9}, idxObj an XmlObjectBase x and elemObj Integer
            // 1, the call is x.setLongValue(9). An elemObj of 2 throws
            // ArrayIndexOutOfBoundsException.
            case 2: ((org.apache.xmlbeans.impl.values.XmlObjectBase)idxObj).setLongValue(((long[]) target)[(java.lang.Integer)elemObj]); break;
            // Same flipped layout as kind 2, over a boolean[]. With target {true, false} and
            // elemObj 0, setBooleanValue(true) is called on idxObj.
            case 3: ((org.apache.xmlbeans.impl.values.XmlObjectBase)idxObj).setBooleanValue(((boolean[]) target)[(java.lang.Integer)elemObj]); break;
            case 4: ((org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl.FilesImpl)target).setFileArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.ltgfmt.FileDesc)elemObj); break;
            case 5: ((org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl.DownloadedSchemasImpl)target).setEntryArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdownload.DownloadedSchemaEntry)elemObj); break;
            case 6: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl)target).setChoiceArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup)elemObj); break;
            case 7: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl.RedefineImpl)target).setSimpleTypeArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.TopLevelSimpleType)elemObj); break;
            case 8: applyTrendline(idxObj, elemObj); break;
            case 9: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleSerImpl)target).setErrBarsArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTErrBars)elemObj); break;
            case 10: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl)target).setPtArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTNumVal)elemObj); break;
            case 11: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl)target).setPieChartArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTPieChart)elemObj); break;
            case 12: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarChartImpl)target).setAxIdArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt)elemObj); break;
            case 13: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTAdjustHandleListImpl)target).setAhXYArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTXYAdjustHandle)elemObj); break;
            case 14: applyAlphaRepl(idxObj, elemObj); break;
            case 15: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDashStopListImpl)target).setDsArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTDashStop)elemObj); break;
            case 16: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl)target).setNoFillArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTNoFillProperties)elemObj); break;
            case 17: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl)target).setCubicBezToArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTPath2DCubicBezierTo)elemObj); break;
            case 18: ((org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl)target).setAbsoluteAnchorArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTAbsoluteAnchor)elemObj); break;
            case 19: ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl)target).setSldIdArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry)elemObj); break;
            case 20: applyAnimRot(idxObj, elemObj); break;
            case 21: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl)target).setColorArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor)elemObj); break;
            case 22: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl)target).setDxfArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDxf)elemObj); break;
            case 23: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl)target).setExtendArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty)elemObj); break;
            case 24: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl)target).setHyperlinkArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTHyperlink)elemObj); break;
            case 25: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl)target).setPivotCacheArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotCache)elemObj); break;
            // An insert rather than a set: the Integer is unboxed to the insert position and the
            // String becomes the new security descriptor placed there.
            case 26: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl)target).insertSecurityDescriptor((java.lang.Integer)idxObj, (java.lang.String)elemObj); break;
            case 27: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl)target).setCondenseArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty)elemObj); break;
            case 28: applyMissing(idxObj, elemObj); break;
            // Catch-all: kind 29 and any out-of-range number land here. A bad kind therefore
            // surfaces as a ClassCastException unless the target happens to be a
            // CTTableStylesImpl.
            default: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl)target).setTableStyleArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyle)elemObj); break;
        }
    }
}
