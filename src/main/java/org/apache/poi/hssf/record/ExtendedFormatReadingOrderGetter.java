/*
 * Supplier that returns the reading order, bottom border palette index or rotation of one
 * ExtendedFormatRecord, depending on a selector fixed when it is built.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatReadingOrderGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatReadingOrderGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getReadingOrder();
case 1: return target.getBottomBorderPaletteIdx();
// Every selector outside 0 and 1, negatives included, reads the rotation.
default: return target.getRotation();
}}}
