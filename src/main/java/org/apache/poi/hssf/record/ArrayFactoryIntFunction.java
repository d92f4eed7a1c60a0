/*
 * Forwards an int to one of five static methods, picked by a selector fixed at construction, and
 * returns that method's result as an Object.
 */
package org.apache.poi.hssf.record;

import java.util.function.IntFunction;

import org.apache.poi.hssf.record.pivottable.PageItemRecord;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.xmlbeans.soap.SOAPArrayType;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

public final class ArrayFactoryIntFunction implements IntFunction {  public final int selector; public ArrayFactoryIntFunction(int v) {this.selector = v;} @Override public final Object apply(int s) {
		switch(selector) {
case 0: return MergeCellsRecord.b(s);
case 1: return PageItemRecord.b(s);
case 2: return DrawPaint.d(s);
case 3: return SOAPArrayType.c(s);
// Any selector outside 0 to 3, negatives included, ends here.
default: return CTVectorImpl.G1(s);
}
	}}
