/*
 * Applies one of thirty fixed actions to a single captured target, with the action chosen by an
 * integer set at construction, so one Consumer class can serve many call sites. Most actions unbox
 * the accepted value as an Integer index and remove the child element at that position from an
 * XMLBeans-generated object. The other actions append to a list, set a property, add a byte array,
 * or feed a string to a token index builder. Every branch casts without checking, so each variant
 * must be paired with a target of the matching type.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.poifs.crypt.dsig.services.RevocationData;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ComplexTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPlotAreaImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTScatterSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeArtExtensionList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFontCollectionImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;

import tokens.TokenIndex;
import tokens.TokenIndexAction;
import tokens.Tokenizer;

/**
 * The raw Consumer type makes accept take a plain Object, so type errors surface only when a
 * branch casts t or target.
 */
public final class ElementRemover implements Consumer {

   /**
    * Values 0 to 28 select a named case. Any other value, negative ones included, runs the default
    * removeControl branch.
    */
   public final int variant;
   /**
    * Typed as Object so one class covers every case. A target that does not match the selected
    * branch throws ClassCastException inside accept.
    */
   public final Object target;

   public ElementRemover(int variant, Object target) {
      this.variant = variant;
      this.target = target;
   }

  @Override
  public final void accept(Object t) {
    int mode = variant;
    Object element = target;
    // In every index-based branch, t must be a non-null Integer. A null t throws
    // NullPointerException on unboxing, and a value of another type throws ClassCastException.
    switch(mode) {
      // Removes the wrap at index t. For example, t = 0 removes the first wrap, and each later
      // wrap moves down one position.
      case 0: {
        ((CTRoundRectImpl)element).removeWrap(((Integer)t).intValue());
        break;
    }
      case 1: {
    TokenIndex.Builder builder = (TokenIndex.Builder)element;
    String value = (String)t;
    // The string is split once, before the loop, so every item in builder.items receives the same
    // parts list together with the unsplit value and the builder.
    List<CharSequence> parts = Tokenizer.Splitter.split(value);
    builder.items.forEach(new TokenIndexAction(builder, value, parts));
        break;
    }
      // The cast is evaluated before add runs, so a value of the wrong type fails while the list
      // is still unchanged. Repeated calls keep records in arrival order.
      case 2: {
        ((List)element).add((ColumnInfoRecord)t);
        break;
      }
      case 3: {
        ((SignatureConfig)element).setSignatureDescription((String)t);
        break;
        }
      // Expects a single byte array per call, which is added as one CRL entry.
      case 4: {
        ((RevocationData)element).addCRL((byte[])t);
        break;
      }
      case 5: {
        ((ClientAnchor)element).setRow2(((Integer)t).intValue());
        break;
      }
      case 6: {
        ((CTTextCharacterProperties)element).setExtLst((CTOfficeArtExtensionList)t);
        break;
    }
      // t is passed on uncast, so the fetcher receives whatever type the caller supplied.
      case 7: {
        ((ParagraphPropertyFetcher)element).setValue(t);
        break;
      }
      // From here to the default branch, every case follows the pattern of case 0: it unboxes t to
      // an index and removes that child from the cast target. Only the target type and the kind of
      // child removed differ.
      case 8: {
       ((DefinitionsDocumentImpl.DefinitionsImpl)element).removeService(((Integer)t).intValue());
        break;
      }
      case 9: {
        ((ComplexTypeImpl)element).removeAttribute(((Integer)t).intValue());
        break;
      }
      case 10: {
        ((KeybaseImpl)element).removeField(((Integer)t).intValue());
        break;
     }
      case 11: {
        ((RestrictionDocumentImpl.RestrictionImpl)element).removeFractionDigits(((Integer)t).intValue());
        break;
      }
      case 12: {
        ((RestrictionTypeImpl)element).removeLength(((Integer)t).intValue());
        break;
      }
      case 13: {
        ((SchemaDocumentImpl.SchemaImpl)element).removeAttribute(((Integer)t).intValue());
        break;
      }
      case 14: {
       ((CTBarChartImpl)element).removeSer(((Integer)t).intValue());
        break;
      }
      case 15: {
        ((CTExtensionListImpl)element).removeExt(((Integer)t).intValue());
        break;
      }
      case 16: {
        ((CTPieSerImpl)element).removeDPt(((Integer)t).intValue());
        break;
      }
      case 17: {
        ((CTPlotAreaImpl)element).removeSurface3DChart(((Integer)t).intValue());
        break;
      }
      case 18: {
        ((CTScatterSerImpl)element).removeDPt(((Integer)t).intValue());
        break;
      }
      case 19: {
        ((CTBackgroundFillStyleListImpl)element).removeNoFill(((Integer)t).intValue());
        break;
      }
      case 20: {
       ((CTBlipImpl)element).removeLum(((Integer)t).intValue());
        break;
     }
      case 21: {
        ((CTDuotoneEffectImpl)element).removeHslClr(((Integer)t).intValue());
        break;
      }
      case 22: {
        ((CTFontCollectionImpl)element).removeFont(((Integer)t).intValue());
        break;
      }
      case 23: {
        ((CTPath2DImpl)element).removeClose(((Integer)t).intValue());
        break;
      }
      case 24: {
       ((CTTableImpl)element).removeTr(((Integer)t).intValue());
        break;
      }
      case 25: {
        ((CTGroupShapeImpl)element).removePic(((Integer)t).intValue());
        break;
      }
      case 26: {
       ((CTEmbeddedFontListImpl)element).removeEmbeddedFont(((Integer)t).intValue());
        break;
      }
      case 27: {
       ((CTTimeNodeListImpl)element).removeAnimScale(((Integer)t).intValue());
        break;
      }
      case 28: {
       ((CTBordersImpl)element).removeBorder(((Integer)t).intValue());
        break;
      }
      // Reached by every variant outside 0 to 28, so a wrong variant lands here and fails on the
      // CTControlsImpl cast.
      default: {
       ((CTControlsImpl)element).removeControl(((Integer)t).intValue());
      }
    }
  }
}
