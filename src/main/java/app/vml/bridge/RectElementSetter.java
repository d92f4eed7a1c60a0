package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import vml.WrapType;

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
				int textPathIndex = (Integer)internal;
				CTTextPath textPath = (CTTextPath)value;
				rect.setTextpathArray(textPathIndex, textPath);
				break;
			default:
				int wrapIndex = (Integer)internal;
				WrapType wrap = (WrapType)value;
				rect.setWrapArray(wrapIndex, wrap);
				break;
		}
	}
}
