/*
 * Reads one value from a target typed only as Object, so it can serve records,
 * conditional-formatting classes, encryption objects, formula tokens, cell references and XmlBeans
 * implementation classes alike. The selector stored at construction picks the branch. Each get
 * casts the target to that branch's class and calls one getter or static method, with no caching
 * between calls.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.cf.ColorGradientFormatting;
import org.apache.poi.hssf.record.cf.FontFormatting;
import org.apache.poi.hssf.record.cf.IconMultiStateFormatting;
import org.apache.poi.hssf.record.common.FormatRun;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.ss.formula.ptg.AbstractFunctionPtg;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.ArrayPtg;
import org.apache.poi.ss.formula.ptg.DeletedArea3DPtg;
import org.apache.poi.ss.formula.ptg.NameXPtg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.util.CellReference;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect;

public final class MixedPropertyGetter implements Supplier { public final int selector; public final Object target; 
	/**
	 * The selector comes first and the target second here, unlike the GenericRecord-based getters;
	 * because the target is an Object, the compiler cannot check that it fits the selector.
	 */
	public MixedPropertyGetter(int _s, Object _t) {this.selector = _s;this.target = _t;}
	/**
	 * For example, selector 24 with any RefPtgBase subtype returns its row, but the same selector
	 * given a CellReference throws ClassCastException.
	 */
	@Override
	public final Object get() {int s = selector; Object o = target;switch (s) {
case 0: return ((ObjectProtectRecord)o).getProtect();
case 1: return ((OldSheetRecord)o).getPositionOfBof();
case 2: return ((PrecisionRecord)o).getFullPrecision();
case 3: return ((PrintSetupRecord)o).getFooterMargin();
case 4: return ((RightMarginRecord)o).getMargin();
case 5: return ((SSTRecord)o).getNumStrings();
case 6: return SelectionRecord.a((SelectionRecord)o);
case 7: return ((SupBookRecord)o).getURL();
case 8: return TableStylesRecord.a((TableStylesRecord)o);
case 9: return UncalcedRecord.a((UncalcedRecord)o);
case 10: return ((WindowOneRecord)o).getWidth();
case 11: return ((WindowTwoRecord)o).getNormalZoom();
case 12: return ((ColorGradientFormatting)o).getThresholds();
case 13: return ((FontFormatting)o).getFontHeight();
case 14: return ((IconMultiStateFormatting)o).getThresholds();
case 15: return ((FormatRun)o).getFontIndex();
case 16: return ((Decryptor)o).getVerifier();
case 17: return ((EncryptionInfo)o).getEncryptionMode();
case 18: return ((EncryptionVerifier)o).getSalt();
case 19: return ((AbstractFunctionPtg)o).getNumberOfOperands();
case 20: return ((AreaPtgBase)o).getFirstColumn();
case 21: return ((ArrayPtg)o).getColumnCount();
case 22: return DeletedArea3DPtg.a((DeletedArea3DPtg)o);
case 23: return ((NameXPtg)o).getSheetRefIndex();
case 24: return ((RefPtgBase)o).getRow();
case 25: return ((CellReference)o).isRowAbsolute();
// Cases 26 to 28 and the default call methods on XmlBeans implementation classes, not on records.
case 26: return ((CTRelativeRect)o).isSetL();
case 27: return ((ConfigDocumentImpl.ConfigImpl)o).sizeOfQnameArray();
case 28: return ((ExtensionTypeImpl)o).sizeOfAttributeArray();
// Any selector outside 0 to 28 expects a RedefineDocumentImpl.RedefineImpl.
default: return ((RedefineDocumentImpl.RedefineImpl)o).sizeOfAttributeGroupArray();
}}}
