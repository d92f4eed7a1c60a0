/*
 * Adapts many XmlBeans-generated indexed array setters, plus a few other writes, to one BiConsumer
 * so callers can pass them around in the same way. The constructor fixes a numeric kind and a
 * target, and each accept call switches on kind, casts target to the type that case expects and
 * forwards the two arguments. In most cases the first argument is the Integer position and the
 * second is the element stored there. Kind 1 instead treats target as a Map, and kinds 2 and 3
 * treat target as a source array and swap the roles of the two arguments. Nothing checks that kind
 * and target agree before the cast.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCreationHelper;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.values.XmlObjectBase;
import org.apache.xmlbeans.impl.xb.xmlconfig.Nsconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.IncludeDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.KeyrefDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.TopLevelComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.TotalDigitsDocument;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAreaSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLineSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTUnsignedInt;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextField;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathArg;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTRel;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLAnimateMotionBehavior;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCfvo;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTOleObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTString;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTXf;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTComment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnsignedDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * Raw BiConsumer, so accept receives plain Objects and every argument is cast inside the chosen
 * case. A wrong type shows up as a ClassCastException only when accept runs, and a null Integer
 * index fails on unboxing with a NullPointerException.
 */
public final class ArraySetter implements BiConsumer {
    /**
     * Selects the case in accept. Values 0 to 27 have their own branches, and every other value,
     * negative ones included, falls to the default branch, which treats target as a
     * CTTrPrBaseImpl.
     */
    public final int kind;
    /**
     * The object written to, or for kinds 2 and 3 the primitive array read from. It is typed
     * Object because the cases need unrelated types.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a target that does not match kind is only
     * detected at the first accept call.
     */
    public ArraySetter(int kind, Object array) {
        this.kind = kind;
        this.target = array;

    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object o, Object o1) {
        // Each arrow case runs one statement, with no fall-through between kinds. For kind 1, o is
        // a String key and o1 a Workbook, and the map gets a new formula evaluator from that
        // workbook's creation helper, replacing any earlier entry for the key. For kinds 2 and 3,
        // o is the XML value to set and o1 is the index into target: with target {5, 7, 9} and o1
        // = 1, kind 2 sets byte value 7. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        switch (kind) {
/* 0*/    case 0 ->
                        ((CTOvalImpl)(target)).setFillArray(((Integer) o), ((CTFill) (o1)));
/* 1*/    case 1 ->
                        ((Map) (target)).put(((String) (o)), ((Workbook) (o1)).getCreationHelper().createFormulaEvaluator());
/* 2*/    case 2 ->
                        ((XmlObjectBase) (o)).setByteValue(((byte[]) (target))[((Integer) (o1))]);
/* 3*/    case 3 ->
                        ((XmlObjectBase) (o)).setDoubleValue(((double[]) (target))[((Integer) (o1))]);
/* 4*/    case 4 ->  //org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl
                        ((ConfigDocumentImpl.ConfigImpl)(target)).setNamespaceArray(((Integer) o), ((Nsconfig) (o1)));
/* 5*/    case 5 ->
                        ((ElementImpl)(target)).setKeyrefArray(((Integer) o), ((KeyrefDocument.Keyref) (o1)));
/* 6*/    case 6 ->
                        ((RedefineDocumentImpl.RedefineImpl)(target)).setComplexTypeArray(((Integer) o),((TopLevelComplexType) (o1)));
/* 7*/    case 7 ->
                        ((RestrictionDocumentImpl.RestrictionImpl)(target)).setTotalDigitsArray(((Integer) o), ((TotalDigitsDocument.TotalDigits) (o1)));
/* 8*/    case 8 ->
                        ((RestrictionTypeImpl)(target)).setAttributeArray(((Integer) o), ((Attribute) (o1)));
          // Kind 9 replaces one entry in the schema element's include list. From here on, each
          // case names the implementation class it casts target to.
          case 9 ->  //org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl
                        ((SchemaDocumentImpl.SchemaImpl)(target)).setIncludeArray(((Integer) o), ((IncludeDocument.Include) (o1)));
/*10*/	case 10 -> //org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl
                        ((CTArea3DChartImpl)(target)).setSerArray(((Integer) o), ((CTAreaSer) (o1)));
/*11*/	case 11 -> //org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl
                        ((CTBarSerImpl)(target)).setDPtArray(((Integer) o), ((CTDPt) (o1) ));
/*12*/	case 12 -> //org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl
                        ((CTLineChartImpl)(target)).setSerArray(((Integer) o), ((CTLineSer) (o1)));
      	// Kind 13 replaces one axis id of a 3D surface chart with a CTUnsignedInt at the given
      	// position.
      	case 13 -> //org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl
                        ((CTSurface3DChartImpl)(target)).setAxIdArray(((Integer) o), ((CTUnsignedInt) (o1)));
/*14 */	case 14 -> //org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl
                        ((CTTextParagraphImpl)(target)).setFldArray(((Integer) o),((CTTextField) (o1)));
/*15 */	case 15 -> //org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl
                        ((CTMRImpl)(target)).setEArray(((Integer) o), ((CTOMathArg) (o1)));
/*16 */	case 16 -> //org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl
                        ((CTGroupShapeImpl)(target)).setContentPartArray(((Integer) o), ((CTRel) (o1)));
/*17 */	case 17 -> //org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl
                        setAnimMotion(o, o1);
/*18 */	case 18 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl
                        ((CTCellStyleXfsImpl)(target)).setXfArray(((Integer) o), ((CTXf) (o1)));
/*19 */	case 19 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl
                        ((CTDataBarImpl)(target)).setCfvoArray(((Integer) o), ((CTCfvo) (o1) ));
/*20 */	case 20 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl
                        ((CTOleObjectsImpl)(target)).setOleObjectArray(((Integer) o), ((CTOleObject) (o1)));
/*21 */	case 21 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl
                        ((CTRPrEltImpl)(target)).setOutlineArray(((Integer) o), ((CTBooleanProperty) (o1)));
/*22 */	case 22 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl
                        setSharedItem(o, o1);
/*23 */	case 23 -> //org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl
                        ((CTSstImpl)(target)).setSiArray(((Integer) o), ((CTRst) (o1)));
/*24 */	case 24 -> //org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl
                        ((CTCommentsImpl)(target)).setCommentArray(((Integer) o), ((CTComment) (o1)));
/*25 */	case 25 -> //org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl
                        setTabIndex(o, o1);
/*26 */	case 26 -> //org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl
                        ((CTNumberingImpl)(target)).setAbstractNumArray(((Integer) o), ((CTAbstractNum) (o1)));
/*27 */	case 27 -> //org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl
                        ((CTSettingsImpl)(target)).setAttachedSchemaArray(((Integer) o), ((org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString) (o1)));
/*28 */	default -> //org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl
                        ((CTTrPrBaseImpl)(target)).setWBeforeArray(((Integer) o), ((CTTblWidth) (o1)));
        }//end switch
    }

    /**
     * Kind 17: replaces the animMotion entry at index in a CTTimeNodeListImpl target with the
     * given behavior, using the same casts as the inline cases.
     */
    private final void setAnimMotion(Object index, Object value) {
        ((CTTimeNodeListImpl)target).setAnimMotionArray(((Integer) index), ((CTTLAnimateMotionBehavior) (value)));
    }

    /**
     * Kind 22 uses the imported spreadsheetml CTString. Kind 27 names the wordprocessingml
     * CTString in full because the two types share a simple name.
     */
    private final void setSharedItem(Object index, Object value) {
        ((CTSharedItemsImpl)target).setSArray(((Integer) index), ((CTString) (value)));
    }

    /**
     * Kind 25: sets the tabIndex entry at index on a CTFFDataImpl target, taking a
     * CTUnsignedDecimalNumber value.
     */
    private final void setTabIndex(Object index, Object value) {
        ((CTFFDataImpl)target).setTabIndexArray(((Integer) index), ((CTUnsignedDecimalNumber) (value)));
    }

}// end of class
