/*
 * Wraps twenty-nine one-argument operations in a raw Consumer, with the selector fixed at
 * construction choosing the operation on every accept call. For most selectors the argument is a
 * zero-based index, and the child at that position is removed from the XMLBeans object held in
 * target. Selectors 1 and 2 append the argument to a collection instead. No type is checked in
 * advance, so a target or argument of the wrong type only fails, with ClassCastException, when
 * accept runs.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.poifs.filesystem.Entry;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ExtensionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RedefineDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTAreaChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBubbleChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLineSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTSurfaceChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * Both fields are final and accept only reads them, so repeated calls on one instance always take
 * the same branch against the same target object.
 */
public final class GenericElementRemover implements Consumer {
	/**
	 * Values 0 to 27 name explicit cases. Every other int, such as -1 or 28 and above, falls to
	 * the default branch, which expects a CTTrPrBaseImpl.
	 */
	public final int selector;
	/**
	 * Held as Object because each selector needs a different type. A null target passes the cast
	 * and then fails with NullPointerException at the call.
	 */
	public final Object target;
	public GenericElementRemover(int  selector,Object  target) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void accept(Object internal) {
		switch(this.selector) {
			case 0:
				var cTOvalImpl = (CTOvalImpl)target;
				// The Integer is unboxed to int at the call, so a null argument throws
				// NullPointerException. A Long or Short argument throws ClassCastException.
				var formula = (Integer)internal;
				// Later siblings shift down after a removal. For example, with four formulas
				// children, accept(1) followed by accept(2) deletes the original second and
				// fourth.
				cTOvalImpl.removeFormulas(formula);
				break;
			case 1:
				var arrayList = (Collection)target;
				var cell = internal;
				// Nothing is removed here: the argument is added to the collection without any
				// cast, so an object of any type reaches it.
				arrayList.add(cell);
				break;
			case 2:
				var list = (List)target;
				// Unlike case 1, the argument is cast to Entry before the add, so a non-Entry
				// argument is rejected even though the raw List would take it.
				var entry = (Entry)internal;
				list.add(entry);
				break;
			case 3:
				var config = (ConfigDocumentImpl.ConfigImpl)target;
				var qnameIndex = (Integer)internal;
				config.removeQname(qnameIndex);
				break;
			case 4:
				var extension = (ExtensionTypeImpl)target;
				var attributeIndex = (Integer)internal;
				extension.removeAttribute(attributeIndex);
				break;
			case 5:
				var redefine = (RedefineDocumentImpl.RedefineImpl)target;
				var attributeGroupIndex = (Integer)internal;
				redefine.removeAttributeGroup(attributeGroupIndex);
				break;
			case 6:
				var restriction = (RestrictionDocumentImpl.RestrictionImpl)target;
				var maxLengthIndex = (Integer)internal;
				restriction.removeMaxLength(maxLengthIndex);
				break;
			case 7:
				var restrictionType = (RestrictionTypeImpl)target;
				var patternIndex = (Integer)internal;
				restrictionType.removePattern(patternIndex);
				break;
			case 8:
				var schema = (SchemaDocumentImpl.SchemaImpl)target;
				var redefineIndex = (Integer)internal;
				schema.removeRedefine(redefineIndex);
				break;
			// Cases 9, 10 and 12 all call removeSer, but on different chart classes. The selector
			// alone decides which class is expected, so passing a bubble chart with selector 9
			// fails at the cast.
			case 9:
				var cTAreaChartImpl = (CTAreaChartImpl)target;
				var areaSerIndex = (Integer)internal;
				cTAreaChartImpl.removeSer(areaSerIndex);
				break;
			case 10:
				var cTBubbleChartImpl = (CTBubbleChartImpl)target;
				var bubbleSerIndex = (Integer)internal;
				cTBubbleChartImpl.removeSer(bubbleSerIndex);
				break;
			case 11:
				var cTLineSerImpl = (CTLineSerImpl)target;
				var dataPointIndex = (Integer)internal;
				// Works inside one line series: the index counts only that series' dPt children,
				// not series in a chart.
				cTLineSerImpl.removeDPt(dataPointIndex);
				break;
			case 12:
				var cTSurfaceChartImpl = (CTSurfaceChartImpl)target;
				var surfaceSerIndex = (Integer)internal;
				cTSurfaceChartImpl.removeSer(surfaceSerIndex);
				break;
			case 13:
				var cTEffectStyleListImpl = (CTEffectStyleListImpl)target;
				var effectStyleIndex = (Integer)internal;
				cTEffectStyleListImpl.removeEffectStyle(effectStyleIndex);
				break;
			case 14:
				var cTOfficeArtExtensionListImpl = (CTOfficeArtExtensionListImpl)target;
				var extIndex = (Integer)internal;
				cTOfficeArtExtensionListImpl.removeExt(extIndex);
				break;
			case 15:
				var cTTextParagraphImpl = (CTTextParagraphImpl)target;
				var runIndex = (Integer)internal;
				cTTextParagraphImpl.removeR(runIndex);
				break;
			case 16:
				var cTGroupShapeImpl = (CTGroupShapeImpl)target;
				var groupShapeIndex = (Integer)internal;
				cTGroupShapeImpl.removeGrpSp(groupShapeIndex);
				break;
			case 17:
				var cTTimeNodeListImpl = (CTTimeNodeListImpl)target;
				var animClrIndex = (Integer)internal;
				cTTimeNodeListImpl.removeAnimClr(animClrIndex);
				break;
			case 18:
				var cTCellXfsImpl = (CTCellXfsImpl)target;
				var xfIndex = (Integer)internal;
				// Cells refer to cellXfs entries by position. After removing index 2, a reference
				// to 3 lands on what was entry 4.
				cTCellXfsImpl.removeXf(xfIndex);
				break;
			case 19:
				var cTDataValidationsImpl = (CTDataValidationsImpl)target;
				var dataValidationIndex = (Integer)internal;
				cTDataValidationsImpl.removeDataValidation(dataValidationIndex);
				break;
			case 20:
				var cTFontImpl = (CTFontImpl)target;
				var nameIndex = (Integer)internal;
				cTFontImpl.removeName(nameIndex);
				break;
			case 21:
				var cTFontsImpl = (CTFontsImpl)target;
				var fontIndex = (Integer)internal;
				cTFontsImpl.removeFont(fontIndex);
				break;
			case 22:
				var cTPageFieldsImpl = (CTPageFieldsImpl)target;
				var pageFieldIndex = (Integer)internal;
				cTPageFieldsImpl.removePageField(pageFieldIndex);
				break;
			case 23:
				var cTRPrEltImpl = (CTRPrEltImpl)target;
				var familyIndex = (Integer)internal;
				cTRPrEltImpl.removeFamily(familyIndex);
				break;
			case 24:
				var cTSharedItemsImpl = (CTSharedItemsImpl)target;
				var sharedItemIndex = (Integer)internal;
				cTSharedItemsImpl.removeD(sharedItemIndex);
				break;
			case 25:
				var cTTablePartsImpl = (CTTablePartsImpl)target;
				var tablePartIndex = (Integer)internal;
				cTTablePartsImpl.removeTablePart(tablePartIndex);
				break;
			case 26:
				var cTFFDataImpl = (CTFFDataImpl)target;
				var checkBoxIndex = (Integer)internal;
				cTFFDataImpl.removeCheckBox(checkBoxIndex);
				break;
			case 27:
				var cTNumberingImpl = (CTNumberingImpl)target;
				var numPicBulletIndex = (Integer)internal;
				cTNumberingImpl.removeNumPicBullet(numPicBulletIndex);
				break;
			// Selector 28 and any unlisted value end up here, so a mistyped selector fails at this
			// cast rather than doing nothing.
			default:
				var cTTrPrBaseImpl = (CTTrPrBaseImpl)target;
				var cnfStyleIndex = (Integer)internal;
				cTTrPrBaseImpl.removeCnfStyle(cnfStyleIndex);
				break;
		}
	}
}
