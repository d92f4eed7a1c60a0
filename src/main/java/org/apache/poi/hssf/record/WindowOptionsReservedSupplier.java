/*
 * Supplies one value from a stored record: 0 expects an UnknownRecord, 1 a WindowOneRecord, and
 * anything else a WindowTwoRecord.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class WindowOptionsReservedSupplier implements Supplier {
	public final int a;
	public final StandardRecord b;
	public WindowOptionsReservedSupplier(StandardRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		switch (a) {
			case 0: return UnknownRecord.b((UnknownRecord)b);
			case 1: return ((WindowOneRecord)b).getOptions();
			default: return ((WindowTwoRecord)b).getReserved();
		}
	}
}
