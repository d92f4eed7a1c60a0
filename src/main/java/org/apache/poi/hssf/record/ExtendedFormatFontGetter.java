/*
 * Supplier that returns the font index for selector 0 and the parent index for any other selector,
 * calling the record's getter again on each get.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatFontGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatFontGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
// Any primitive result is boxed, because get returns Object.
case 0: return target.getFontIndex();
default: return target.getParentIndex();
}}}
