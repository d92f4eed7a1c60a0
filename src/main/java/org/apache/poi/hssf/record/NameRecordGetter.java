/*
 * Supplier that returns a NameRecord's data size for selector 0 and its name definition for any
 * other selector, calling the getter again on each call.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class NameRecordGetter implements Supplier { public final int selector; public final NameRecord target; 
	public NameRecordGetter(NameRecord target, int selector) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector;switch(s) {
case 0: return target.getDataSize();
default: return target.getNameDefinition();
}}}
