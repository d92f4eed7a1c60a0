/*
 * Routes a two-argument call to one of thirty fixed updates, picked by the kind number given at
 * construction and fixed for the life of the instance. For most kinds the first argument is an
 * Integer position and the second is the child to store there through the target's setXxxArray
 * setter. Three kinds break that layout. Kind 1 puts a String pair into a Map, kind 2 reads a
 * double[] slot into an XmlObjectBase, and kind 4 inserts a String at a position instead of
 * replacing one.
 */
package app.vml.bridge;

/**
 * Applies an indexed update, (index, item), to the target chosen by kind:
 * mostly a setXxxArray call, in a few cases an insert or a static helper.
 */
public final class ObjectArraySetDispatcher implements java.util.function.BiConsumer<java.lang.Object, java.lang.Object> {

    /**
     * Kind 18 branch, moved out of the switch: it casts the target to CTTimeNodeListImpl and sets
     * the color-animation behavior at the unboxed position.
     */
    private final void applyAnimClr(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl)target).setAnimClrArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateColorBehavior)elemObj);
    }

    /**
     * Kind 25 branch: it sets a CTDateTime item through setDArray of a CTSharedItemsImpl.
     */
    private final void applyDateTime(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl)target).setDArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDateTime)elemObj);
    }

    /**
     * Kind 28 branch: it stores a CTNumPicBullet at the given position of a CTNumberingImpl.
     */
    private final void applyNumPicBullet(java.lang.Object idxObj, java.lang.Object elemObj) {
        ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl)target).setNumPicBulletArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPicBullet)elemObj);
    }

    /**
     * Values 0 to 28 each have their own case, and any other value, including negative ones,
     * reaches the cnf-style default.
     */
    public final int kind;
    /**
     * Declared as plain Object, so kind 1 can hold any Map and kind 2 a double[]. The cast in the
     * chosen branch is the only check of its type.
     */
    public final java.lang.Object target;

    /**
     * Kind comes before target here, the opposite order to ArraySetBiDispatcher's constructor. The
     * pairing is not validated.
     */
    public ObjectArraySetDispatcher(int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(java.lang.Object idxObj, java.lang.Object elemObj) {
        // A wrong target class or element class throws ClassCastException from the chosen branch.
        // A null idxObj throws NullPointerException wherever it is unboxed.
        switch (kind) {
            case 0: ((com.microsoft.schemas.vml.impl.CTOvalImpl)target).setFormulasArray(((java.lang.Integer)idxObj).intValue(), (com.microsoft.schemas.vml.CTFormulas)elemObj); break;
            // Here the arguments are not a position and an element: elemObj is the key and idxObj
            // the value, both cast to String. For example, accept("v", "k") maps "k" to "v", and a
            // repeated key overwrites its earlier value, as Map.put does.
            case 1: ((java.util.Map)target).put((java.lang.String)elemObj, (java.lang.String)idxObj); break;
            // The first argument is the XmlObjectBase to write and the second indexes the array.
            // With target {1.5, 2.5} and elemObj 1, the call is setDoubleValue(2.5). An index past
            // the end throws ArrayIndexOutOfBoundsException.
            case 2: ((org.apache.xmlbeans.impl.values.XmlObjectBase)idxObj).setDoubleValue(((double[]) target)[(java.lang.Integer)elemObj]); break;
            case 3: ((org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl.ConfigImpl)target).setQnameArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xmlconfig.Qnameconfig)elemObj); break;
            // Inserts a new schema location at the unboxed position instead of overwriting an
            // existing one.
            case 4: ((org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl)target).insertSchemaLocation((java.lang.Integer)idxObj, (java.lang.String)elemObj); break;
            case 5: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl)target).setAttributeArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.Attribute)elemObj); break;
            case 6: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl.RedefineImpl)target).setAttributeGroupArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.NamedAttributeGroup)elemObj); break;
            case 7: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl.RestrictionImpl)target).setMaxLengthArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.NumFacet)elemObj); break;
            case 8: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl)target).setPatternArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.PatternDocument.Pattern)elemObj); break;
            case 9: ((org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl.SchemaImpl)target).setRedefineArray(((java.lang.Integer)idxObj).intValue(), (org.apache.xmlbeans.impl.xb.xsdschema.RedefineDocument.Redefine)elemObj); break;
            // Kinds 10, 11 and 13 all call setSerArray, but each on a different chart class with
            // its own series type, so the kind must match both the target and the element.
            case 10: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl)target).setSerArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTAreaSer)elemObj); break;
            case 11: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl)target).setSerArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleSer)elemObj); break;
            case 12: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl)target).setDPtArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt)elemObj); break;
            case 13: ((org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl)target).setSerArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceSer)elemObj); break;
            case 14: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl)target).setEffectStyleArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTEffectStyleItem)elemObj); break;
            case 15: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl)target).setExtArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeArtExtension)elemObj); break;
            case 16: ((org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl)target).setRArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun)elemObj); break;
            case 17: ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl)target).setGrpSpArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.presentationml.x2006.main.CTGroupShape)elemObj); break;
            case 18: applyAnimClr(idxObj, elemObj); break;
            case 19: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl)target).setXfArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTXf)elemObj); break;
            case 20: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl)target).setDataValidationArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTDataValidation)elemObj); break;
            case 21: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl)target).setNameArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFontName)elemObj); break;
            case 22: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl)target).setFontArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFont)elemObj); break;
            case 23: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl)target).setPageFieldArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPageField)elemObj); break;
            case 24: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl)target).setFamilyArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTIntProperty)elemObj); break;
            case 25: applyDateTime(idxObj, elemObj); break;
            case 26: ((org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl)target).setTablePartArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTablePart)elemObj); break;
            case 27: ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl)target).setCheckBoxArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFCheckBox)elemObj); break;
            case 28: applyNumPicBullet(idxObj, elemObj); break;
            // Catch-all for kind 29 and any unlisted number. Unless the target is a
            // CTTrPrBaseImpl, the cast here throws ClassCastException.
            default: ((org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl)target).setCnfStyleArray(((java.lang.Integer)idxObj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCnf)elemObj); break;
        }
    }
}
