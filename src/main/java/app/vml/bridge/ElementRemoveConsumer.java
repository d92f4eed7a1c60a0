/*
 * Performs a one-argument action on a held XMLBeans object, picked by an integer mode. Most modes
 * remove the element at a given index from one of the object's repeated child lists. accept
 * switches on the mode, unboxes the argument into a shared int, and calls the matching remove
 * method on the held object, cast to the type that mode expects. Modes 1 and 2 take a Boolean flag
 * and a DOM node instead of an index. Any mode without its own case removes from the table-row
 * properties' wBefore list.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.soap.Node;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTArea3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurface3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTHeaderFooter;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * Consumer is used raw, so the argument arrives as Object. A wrong runtime type for the mode, or a
 * held object of the wrong class, fails with ClassCastException.
 */
public final class ElementRemoveConsumer implements Consumer {
  /**
   * Values 0 to 26 have their own case, and every other value goes to the wBefore removal after
   * the switch.
   */
  public final int mode;

  /**
   * The target of every branch. Its class must match the cast used by the chosen mode.
   */
  public final Object object;

  /**
   * The mode comes first and the target second, the reverse of the parameter order used by the
   * other dispatchers in this package.
   */
  public ElementRemoveConsumer(int paramInt, Object paramObject) {
    this.mode = paramInt;
    this.object = paramObject;
  }

  @Override
  public final void accept(Object paramObject) {
    // Holds the unboxed index for the removing cases. A null argument in those modes throws
    // NullPointerException during unboxing.
    int i;
    switch (this.mode) {
      case 0:
        i = ((Integer)paramObject).intValue();
        ((CTOvalImpl)this.object).removeFill(i);
        return;
      // This mode removes nothing. It passes the Boolean argument straight to the header/footer's
      // dt setter.
      case 1:
        ((CTHeaderFooter)this.object).setDt((Boolean)paramObject);
        return;
      // This mode passes the held object, cast to a soap Node, and the argument, cast to
      // DomImpl.Dom, to DomImpl.T0, with no index involved.
      case 2:
        DomImpl.T0((Node)this.object, (DomImpl.Dom)paramObject);
        return;
      case 3:
        i = ((Integer)paramObject).intValue();
        ((ConfigDocumentImpl.ConfigImpl)this.object).removeNamespace(i);
        return;
      case 4:
        i = ((Integer)paramObject).intValue();
        ((ElementImpl)this.object).removeKeyref(i);
        return;
      case 5:
        i = ((Integer)paramObject).intValue();
        ((RedefineDocumentImpl.RedefineImpl)this.object).removeComplexType(i);
        return;
      case 6:
        i = ((Integer)paramObject).intValue();
        ((RestrictionDocumentImpl.RestrictionImpl)this.object).removeTotalDigits(i);
        return;
      case 7:
        i = ((Integer)paramObject).intValue();
        ((RestrictionTypeImpl)this.object).removeAttribute(i);
        return;
      case 8:
        i = ((Integer)paramObject).intValue();
        ((SchemaDocumentImpl.SchemaImpl)this.object).removeInclude(i);
        return;
      case 9:
        // Modes 9 and 11 both call removeSer, but on area-3D and line charts respectively, so the
        // held target decides which chart loses a series.
        i = ((Integer)paramObject).intValue();
        ((CTArea3DChartImpl)this.object).removeSer(i);
        return;
      case 10:
        i = ((Integer)paramObject).intValue();
        ((CTBarSerImpl)this.object).removeDPt(i);
        return;
      case 11:
        i = ((Integer)paramObject).intValue();
        ((CTLineChartImpl)this.object).removeSer(i);
        return;
      case 12:
        i = ((Integer)paramObject).intValue();
        ((CTSurface3DChartImpl)this.object).removeAxId(i);
        return;
      case 13:
        i = ((Integer)paramObject).intValue();
        ((CTTextParagraphImpl)this.object).removeFld(i);
        return;
      case 14:
        i = ((Integer)paramObject).intValue();
        ((CTMRImpl)this.object).removeE(i);
        return;
      case 15:
        i = ((Integer)paramObject).intValue();
        ((CTGroupShapeImpl)this.object).removeContentPart(i);
        return;
      case 16:
        i = ((Integer)paramObject).intValue();
        ((CTTimeNodeListImpl)this.object).removeAnimMotion(i);
        return;
      case 17:
        i = ((Integer)paramObject).intValue();
        ((CTCellStyleXfsImpl)this.object).removeXf(i);
        return;
      case 18:
        i = ((Integer)paramObject).intValue();
        ((CTDataBarImpl)this.object).removeCfvo(i);
        return;
      case 19:
        i = ((Integer)paramObject).intValue();
        ((CTOleObjectsImpl)this.object).removeOleObject(i);
        return;
      case 20:
        i = ((Integer)paramObject).intValue();
        ((CTRPrEltImpl)this.object).removeOutline(i);
        return;
      case 21:
        i = ((Integer)paramObject).intValue();
        ((CTSharedItemsImpl)this.object).removeS(i);
        return;
      case 22:
        i = ((Integer)paramObject).intValue();
        ((CTSstImpl)this.object).removeSi(i);
        return;
      case 23:
        i = ((Integer)paramObject).intValue();
        ((CTCommentsImpl)this.object).removeComment(i);
        return;
      case 24:
        i = ((Integer)paramObject).intValue();
        ((CTFFDataImpl)this.object).removeTabIndex(i);
        return;
      case 25:
        i = ((Integer)paramObject).intValue();
        ((CTNumberingImpl)this.object).removeAbstractNum(i);
        return;
      case 26:
        i = ((Integer)paramObject).intValue();
        ((CTSettingsImpl)this.object).removeAttachedSchema(i);
        return;
      // Any unmatched mode leaves the switch and unboxes the argument for the wBefore removal
      // below, which needs a CTTrPrBaseImpl target.
      default:
        break;
    }
    i = ((Integer)paramObject).intValue();
    ((CTTrPrBaseImpl)this.object).removeWBefore(i);
  }
}
