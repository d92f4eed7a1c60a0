/*
 * Consumer that adds each accepted element to a list given at construction, casting it to
 * PaletteRecord.PColor for selector 0 or to SubRecord otherwise.
 */
package org.apache.poi.hssf.record;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ListAppender implements Consumer { public final int selector; public final List target; 
	public ListAppender(ArrayList _t, int _s) {this.selector = _s;this.target = _t;}
	@Override
	public final void accept(Object e) {int s = selector; List t = target;switch(s) {
case 0: ((ArrayList)t).add(((PaletteRecord.PColor) e)); return;
default: t.add(((SubRecord) e)); return;
}}}
