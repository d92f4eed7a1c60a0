/*
 * Wraps thirty one-argument operations in a raw Consumer, chosen by the selector fixed at
 * construction. Most selectors read the argument as a zero-based index and remove that child from
 * the XMLBeans object in target. Selector 1 sets a string on a signature configuration, selectors
 * 2 and 3 append to a list, and selector 4 passes both objects to DomImpl.C0. Both fields are
 * final, so each accept on one instance repeats the same operation on the same target.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.poifs.crypt.dsig.SignatureConfig;
import org.apache.poi.ss.usermodel.WorkbookProvider;
import org.apache.xmlbeans.impl.soap.SOAPPart;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RealGroupImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.RestrictionTypeImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.SchemaDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTBarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLine3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.impl.CTPropertiesImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;

/**
 * The dispatch and constructor shape match GenericElementRemover, but the numbers map to different
 * operations, so a selector value means nothing outside its own class.
 */
public final class GenericElementRemover2 implements Consumer {
	public final int selector;
	/**
	 * Cast only inside accept. A null target passes every cast and then fails with
	 * NullPointerException at the call.
	 */
	public final Object target;
	public GenericElementRemover2(int  selector,Object  target) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void accept(Object internal) {
		switch(this.selector) {
			case 0:
				var cTRectImpl2 = (CTRectImpl)target;
				var borderBottomIndex = (Integer)internal;
				// The Integer argument is unboxed at the call, so a null argument throws
				// NullPointerException before anything is removed.
				cTRectImpl2.removeBorderbottom(borderBottomIndex);
				break;
			case 1:
				var signatureConfig2 = (SignatureConfig)target;
				var canonicalizationMethod = (String)internal;
				// This is a setter, not a removal: each call replaces the value set before, so
				// after several calls only the last string remains.
				signatureConfig2.setCanonicalizationMethod(canonicalizationMethod);
				break;
			case 2:
				var list = (List)target;
				var workbookProvider = (WorkbookProvider)internal;
				// The cast runs before the add, so a non-WorkbookProvider argument throws
				// ClassCastException instead of entering the list.
				list.add(workbookProvider);
				break;
			case 3:
				// The target must be a LinkedList; an ArrayList fails this cast even though it
				// could take the add.
				var linkedList = (LinkedList)target;
				var file = (File)internal;
				// add appends at the tail, so files keep the order in which accept received them.
				linkedList.add(file);
				break;
			case 4:
				var soapPart2 = (SOAPPart)target;
				var dom = (DomImpl.Dom)internal;
				DomImpl.C0(soapPart2,dom);
				break;
			case 5:
				var config3 = (ConfigDocumentImpl.ConfigImpl)target;
				var extensionIndex = (Integer)internal;
				config3.removeExtension(extensionIndex);
				break;
			case 6:
				var element2 = (ElementImpl)target;
				var uniqueIndex = (Integer)internal;
				element2.removeUnique(uniqueIndex);
				break;
			case 7:
				var realGroup2 = (RealGroupImpl)target;
				var choiceIndex = (Integer)internal;
				realGroup2.removeChoice(choiceIndex);
				break;
			case 8:
				// Selectors 8 and 9 both remove a minLength facet, on two different classes. The
				// selector must match the runtime class of target, or the cast throws.
				var restriction3 = (RestrictionDocumentImpl.RestrictionImpl)target;
				var minLengthIndex = (Integer)internal;
				restriction3.removeMinLength(minLengthIndex);
				break;
			case 9:
				var restrictionType2 = (RestrictionTypeImpl)target;
				var typeMinLengthIndex = (Integer)internal;
				restrictionType2.removeMinLength(typeMinLengthIndex);
				break;
			case 10:
				var schema3 = (SchemaDocumentImpl.SchemaImpl)target;
				var attributeGroupIndex = (Integer)internal;
				schema3.removeAttributeGroup(attributeGroupIndex);
				break;
			case 11:
				var cTBarSerImpl2 = (CTBarSerImpl)target;
				var trendlineIndex = (Integer)internal;
				// The index counts trendlines inside this one bar series; a series with two
				// trendlines accepts only 0 or 1.
				cTBarSerImpl2.removeTrendline(trendlineIndex);
				break;
			case 12:
				var cTLine3DChartImpl = (CTLine3DChartImpl)target;
				var serIndex = (Integer)internal;
				cTLine3DChartImpl.removeSer(serIndex);
				break;
			case 13:
				var cTStrDataImpl = (CTStrDataImpl)target;
				var pointIndex = (Integer)internal;
				cTStrDataImpl.removePt(pointIndex);
				break;
			case 14:
				var cTTextBodyImpl2 = (CTTextBodyImpl)target;
				var paragraphIndex = (Integer)internal;
				cTTextBodyImpl2.removeP(paragraphIndex);
				break;
			case 15:
				var cTPropertiesImpl2 = (CTPropertiesImpl)target;
				var propertyIndex = (Integer)internal;
				cTPropertiesImpl2.removeProperty(propertyIndex);
				break;
			case 16:
				var cTMImpl2 = (CTMImpl)target;
				var matrixRowIndex = (Integer)internal;
				cTMImpl2.removeMr(matrixRowIndex);
				break;
			case 17:
				var cTGroupShapeImpl2 = (CTGroupShapeImpl)target;
				var pictureIndex = (Integer)internal;
				cTGroupShapeImpl2.removePic(pictureIndex);
				break;
			case 18:
				var cTTimeNodeListImpl2 = (CTTimeNodeListImpl)target;
				var audioIndex = (Integer)internal;
				cTTimeNodeListImpl2.removeAudio(audioIndex);
				break;
			case 19:
				var cTCalcChainImpl = (CTCalcChainImpl)target;
				var calcCellIndex = (Integer)internal;
				// Removing one entry shifts the rest of the chain, so index 5 afterwards names
				// what was entry 6.
				cTCalcChainImpl.removeC(calcCellIndex);
				break;
			case 20:
				var cTCfRuleImpl = (CTCfRuleImpl)target;
				var formulaIndex = (Integer)internal;
				cTCfRuleImpl.removeFormula(formulaIndex);
				break;
			case 21:
				var cTCustomWorkbookViewsImpl = (CTCustomWorkbookViewsImpl)target;
				var workbookViewIndex = (Integer)internal;
				cTCustomWorkbookViewsImpl.removeCustomWorkbookView(workbookViewIndex);
				break;
			case 22:
				var cTFillsImpl2 = (CTFillsImpl)target;
				var fillIndex = (Integer)internal;
				cTFillsImpl2.removeFill(fillIndex);
				break;
			case 23:
				var cTFontImpl2 = (CTFontImpl)target;
				var underlineIndex = (Integer)internal;
				cTFontImpl2.removeU(underlineIndex);
				break;
			case 24:
				var cTNumFmtsImpl = (CTNumFmtsImpl)target;
				var numFmtIndex = (Integer)internal;
				// The index is a position within the numFmts list, not a numFmtId value. To drop
				// the format with id 164, the caller must first find where that entry sits.
				cTNumFmtsImpl.removeNumFmt(numFmtIndex);
				break;
			case 25:
				var cTRPrEltImpl2 = (CTRPrEltImpl)target;
				var extendIndex = (Integer)internal;
				cTRPrEltImpl2.removeExtend(extendIndex);
				break;
			case 26:
				var cTRstImpl2 = (CTRstImpl)target;
				var runIndex = (Integer)internal;
				cTRstImpl2.removeR(runIndex);
				break;
			case 27:
				var cTSortStateImpl2 = (CTSortStateImpl)target;
				var sortConditionIndex = (Integer)internal;
				cTSortStateImpl2.removeSortCondition(sortConditionIndex);
				break;
			case 28:
				var cTFFDataImpl2 = (CTFFDataImpl)target;
				var ddListIndex = (Integer)internal;
				cTFFDataImpl2.removeDdList(ddListIndex);
				break;
			// Selector 29 and every other unlisted value land here and need a CTNumImpl target.
			default:
				var cTNumImpl = (CTNumImpl)target;
				var lvlOverrideIndex = (Integer)internal;
				cTNumImpl.removeLvlOverride(lvlOverrideIndex);
				break;
		}
	}
}
