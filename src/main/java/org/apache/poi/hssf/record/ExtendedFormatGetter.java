/*
 * Supplier over one ExtendedFormatRecord: selector 0 reads the XF type, 1 the additional palette
 * options, and every other value the alignment.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	/**
	 * No selector value is rejected; unknown ones, negatives included, read the alignment.
	 */
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getXFType();
case 1: return target.getAdtlPaletteOptions();
default: return target.getAlignment();
}}}
