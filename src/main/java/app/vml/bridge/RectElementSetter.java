/*
 * Replaces the child at a zero-based index of one VML rect: a textpath for selector 0, and a
 * CTWrap element for any other selector.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.word.CTWrap;

public final class RectElementSetter implements BiConsumer {
	public final int selector;
	public final CTRectImpl rect;
	public RectElementSetter(CTRectImpl  rect,int  selector) {
		this.selector = selector;
		this.rect = rect;
	}

	@Override
	public final void accept(Object internal,Object value) {
		switch(this.selector) {
			case 0:
				// The index is cast and unboxed before the value, so a null index fails first with
				// NullPointerException.
				int textPathIndex = (Integer)internal;
				CTTextPath textPath = (CTTextPath)value;
				rect.setTextpathArray(textPathIndex, textPath);
				break;
			default:
				int wrapIndex = (Integer)internal;
				CTWrap wrap = (CTWrap)value;
				rect.setWrapArray(wrapIndex, wrap);
				break;
		}
	}
}
