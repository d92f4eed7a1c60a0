/*
 * Supplier over a Record: the selector fixed at construction chooses which record class the target
 * is cast to and which getter is called on each get.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class RecordGetter implements Supplier { public final int selector; public final Record target; 
	public RecordGetter(int selector, Record target) {this.selector = selector;this.target = target;}
	@Override
	public final Object get() {int s = selector; Record o = target;switch(s) {
case 0: return ((SaveRecalcRecord)o).getRecalc();
case 1: return ((StringRecord)o).getString();
case 2: return ((TableRecord)o).getRange();
case 3: return ((TextObjectRecord)o).isTextLocked();
case 4: return ((UserSViewBegin)o).getGuid();
// Selectors outside 0 to 4 expect a WindowOneRecord.
default: return ((WindowOneRecord)o).getTabWidthRatio();
}}}
