/*
 * Supplies one window setting from a stored record: selector 0 reads a WindowOneRecord, and any
 * other selector reads a WindowTwoRecord.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class VerticalHoldPageBreakZoomSupplier implements Supplier {
	public final int a;
	public final StandardRecord b;
	public VerticalHoldPageBreakZoomSupplier(StandardRecord obj, int i) {
		a=i;
		b=obj;
	}
	@Override
	public Object get() {
		switch (a) {
			case 0: return ((WindowOneRecord)b).getVerticalHold();
			default: return ((WindowTwoRecord)b).getPageBreakZoom();
		}
	}
}
