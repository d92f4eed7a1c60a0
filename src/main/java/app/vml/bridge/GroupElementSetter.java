/*
 * Replaces the child at a zero-based index of one VML group. Selector 0 writes image data,
 * selector 1 a signature line, and any other selector a rect. The first accept argument is the
 * position and the second is the new element; both are cast on every call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTRect;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.office.CTSignatureLine;

public final class GroupElementSetter implements BiConsumer {
	public final int selector;
	public final CTGroupImpl group;
	public GroupElementSetter(CTGroupImpl  group,int  selector) {
		this.selector = selector;
		this.group = group;
	}

	@Override
	public final void accept(Object internal,Object value) {
		switch(this.selector) {
			case 0:
				// The index is unboxed before the value is cast, so a null index throws
				// NullPointerException even when the value is valid.
				int imageIndex = (Integer)internal;
				CTImageData imageData = (CTImageData)value;
				group.setImagedataArray(imageIndex, imageData);
				break;
			case 1:
				int lineIndex = (Integer)internal;
				// The value must be a CTSignatureLine here; any other type throws ClassCastException
				// before the set runs.
				CTSignatureLine identity = (CTSignatureLine)value;
				group.setSignaturelineArray(lineIndex, identity);
				break;
			default:
				int rectIndex = (Integer)internal;
				CTRect rect = (CTRect)value;
				group.setRectArray(rectIndex, rect);
				break;
		}
	}
}
