/*
 * Passes its int argument to one of four static methods, chosen by the selector from construction,
 * and returns the result as an Object.
 */
package org.apache.poi.hssf.record;

import java.util.function.IntFunction;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;

public final class StaticFactoryIntFunction implements IntFunction {  public final int selector; public StaticFactoryIntFunction(int v) {this.selector = v;} @Override public final Object apply(int s) {
		switch(selector) {
case 0: return ExtSSTRecord.a(s);
case 1: return FeatRecord.d(s);
case 2: return CTVectorImpl.w1(s);
// Every selector except 0, 1 and 2 goes here.
default: return CTProtectedRangeImpl.o0(s);
}
	}}
