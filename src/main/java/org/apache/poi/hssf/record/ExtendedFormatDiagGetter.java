/*
 * Supplier that yields the diagonal or the alignment options of one ExtendedFormatRecord, the
 * choice fixed by the constructor's selector.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatDiagGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatDiagGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getDiag();
// Reached by any selector but 0, including negatives.
default: return target.getAlignmentOptions();
}}}
