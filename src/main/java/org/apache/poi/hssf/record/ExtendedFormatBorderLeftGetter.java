/*
 * Supplier that, on every get call, invokes again one getter of a fixed ExtendedFormatRecord
 * chosen by the selector; nothing is cached.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class ExtendedFormatBorderLeftGetter implements Supplier { public final int selector; public final ExtendedFormatRecord target; 
	public ExtendedFormatBorderLeftGetter(ExtendedFormatRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getBorderLeft();
// Every selector except 0 reads this value.
default: return target.getAdtlDiagLineStyle();
}}}
