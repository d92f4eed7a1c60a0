/*
 * Supplier that reads one of three values from a fixed ExtendedFormatRecord on each get, picked by
 * the constructor's selector.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatIndentGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatIndentGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getIndent();
case 1: return target.getTopBorderPaletteIdx();
// Selectors other than 0 and 1 read the vertical alignment; the selector cannot change after
// construction because the field is final.
default: return target.getVerticalAlignment();
}}}
