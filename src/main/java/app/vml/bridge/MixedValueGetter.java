/*
 * Reads one value from the object it was built with. The selector picks both the type the target
 * is cast to and the getter, size count or static helper that is called. Targets range from a VML
 * round rectangle through Escher drawing records, spreadsheet formatting and formula tokens, and
 * encryption data to XML schema beans. Primitive results come back boxed, so callers get an
 * Integer, Boolean or similar through the raw Supplier. Nothing is cached, so each get call reads
 * the target again.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

import javax.crypto.SecretKey;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSplitMenuColorsRecord;
import org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;
import org.apache.poi.hssf.record.cf.ColorGradientFormatting;
import org.apache.poi.hssf.record.cf.DataBarFormatting;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.common.FormatRun;
import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.agile.AgileEncryptionHeader;
import org.apache.poi.ss.formula.ptg.AbstractFunctionPtg;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.ArrayPtg;
import org.apache.poi.ss.formula.ptg.DeletedArea3DPtg;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.RefErrorPtg;
import org.apache.poi.ss.util.CellReference;
import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.AttributeGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.GroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class MixedValueGetter implements Supplier {
    /**
     * Held as Object because its real type depends on selector; a target that does not match the
     * selector's cast fails only when get runs.
     */
    public final Object target;
    public final int selector;

    /**
     * Unlike the single-type bridges, this constructor takes the selector first and the target
     * second.
     */
    public MixedValueGetter(final int n, final Object target) {
        this.selector = n;
        this.target = target;
    }

    @Override
    public final Object get() {
        final int selector = this.selector;
        final Object target = this.target;
        // Each case casts before it calls, so a mismatched target throws ClassCastException. A
        // null target passes the cast, and the instance-method cases then throw
        // NullPointerException at the call.
        switch (selector) {
            case 0: {
                return ((CTRoundRectImpl)target).sizeOfPathArray();
            }
            case 1: {
                return ((EscherBSERecord)target).getBlipTypeMacOS();
            }
            case 2: {
                // Static helpers like this one take the cast target as an argument instead of
                // being called on it, and their result is returned as is.
                return EscherChildAnchorRecord.a((EscherChildAnchorRecord)target);
            }
            case 3: {
                return ((EscherClientAnchorRecord)target).getDy2();
            }
            case 4: {
                return ((EscherDgRecord)target).getLastMSOSPID();
            }
            case 5: {
                return ((EscherMetafileBlip)target).getUID();
            }
            case 6: {
                return EscherSimpleProperty.a((EscherSimpleProperty)target);
            }
            case 7: {
                return ((EscherSplitMenuColorsRecord)target).getColor2();
            }
            case 8: {
                return ((MissingCellDummyRecord)target).getColumn();
            }
            case 9: {
                return ((ColorGradientFormatting)target).isAppliesToBackground();
            }
            case 10: {
                return ((DataBarFormatting)target).getThresholdMax();
            }
            case 11: {
                return ((IconMultiStateFormatting)target).isReversed();
            }
            case 12: {
                return ((FormatRun)target).getCharacterPos();
            }
            case 13: {
                // Standard Java keys may return null here when they support no encoding, so
                // callers should expect null as well as a byte array.
                return ((SecretKey)target).getEncoded();
            }
            case 14: {
                return ((EncryptionHeader)target).getCspName();
            }
            case 15: {
                return ((AgileEncryptionHeader)target).getEncryptedHmacValue();
            }
            case 16: {
                return ((AbstractFunctionPtg)target).getName();
            }
            case 17: {
                return ((AreaPtgBase)target).isFirstRowRelative();
            }
            case 18: {
                return ArrayPtg.a((ArrayPtg)target);
            }
            case 19: {
                return DeletedArea3DPtg.b((DeletedArea3DPtg)target);
            }
            case 20: {
                return ((NamePtg)target).getIndex();
            }
            case 21: {
                return RefErrorPtg.a((RefErrorPtg)target);
            }
            case 22: {
                return ((CellReference)target).getCol();
            }
            case 23: {
                return ((CTTextParagraphProperties)target).getLnSpc();
            }
            case 24: {
                // The x-prefixed XMLBeans getter returns the typed value object, not the plain
                // number that a get-prefixed getter would give.
                return ((CTRelativeRect)target).xgetT();
            }
            case 25: {
                // The cast names a nested implementation class, so the target must be that inner
                // type and not the outer document.
                return ((DefinitionsDocumentImpl.DefinitionsImpl)target).sizeOfPortTypeArray();
            }
            case 26: {
                return ((DownloadedSchemaEntryImpl)target).sizeOfSchemaLocationArray();
            }
            case 27: {
                return ((AttributeGroupImpl)target).sizeOfAttributeGroupArray();
            }
            case 28: {
                return ((GroupImpl)target).sizeOfSequenceArray();
            }
            default: {
                // Selector 29, every value above it and every negative value end here; for
                // example, selector 40 counts the enumeration entries of a restriction bean.
                return ((RestrictionDocumentImpl.RestrictionImpl)target).sizeOfEnumerationArray();
            }
        }
    }
}
