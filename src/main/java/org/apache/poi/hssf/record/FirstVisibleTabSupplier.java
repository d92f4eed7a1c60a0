/*
 * Yields one value from a stored record on each get(): selector 0 expects an UnknownRecord, and
 * any other selector expects a WindowOneRecord.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class FirstVisibleTabSupplier implements Supplier {
	public final int a;
	public final StandardRecord b;
	public FirstVisibleTabSupplier(StandardRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		switch (a) {
			case 0: return UnknownRecord.a((UnknownRecord)b);
			default: return ((WindowOneRecord)b).getFirstVisibleTab();
		}
	}
}
