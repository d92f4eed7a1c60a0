package org.apache.poi.hssf.record;

import java.util.function.Supplier;

/**
 * Selector 0 returns the diag value; any other value returns the alignment options.
 */
public final class ExtendedFormatDiagGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatDiagGetter(ExtendedFormatRecord _t, int _s) {this.selector = _s;this.target = _t;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getDiag();
default: return target.getAlignmentOptions();
}}}
