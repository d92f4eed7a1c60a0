/*
 * Supplier returning the right border palette index for selector 0, and the cell options for any
 * other selector, from the record passed to the constructor.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

/**
 * Both fields are public and final, so callers can see which record and which selector a supplier
 * uses.
 */
public final class ExtendedFormatShortGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatShortGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getRightBorderPaletteIdx();
default: return target.getCellOptions();
}}}
