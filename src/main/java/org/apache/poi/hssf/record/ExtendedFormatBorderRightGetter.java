/*
 * Supplier reading either the right border or the additional fill pattern of a fixed
 * ExtendedFormatRecord, depending on the selector given at construction.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatBorderRightGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatBorderRightGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
// Only selector 0 takes this branch; a null target throws NullPointerException here or in the
// default.
case 0: return target.getBorderRight();
default: return target.getAdtlFillPattern();
}}}
