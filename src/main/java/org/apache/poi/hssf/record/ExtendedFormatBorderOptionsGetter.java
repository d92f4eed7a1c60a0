/*
 * Supplier returning one of three ExtendedFormatRecord values, chosen by a selector set once in
 * the constructor and read from the record on every call.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatBorderOptionsGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatBorderOptionsGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getBorderOptions();
case 1: return target.getAdtlDiag();
// Selectors other than 0 and 1, including negatives, land here.
default: return target.getIndentionOptions();
}}}
