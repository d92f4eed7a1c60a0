package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.excel.CTClientData;

/**
 * Raw BiConsumer setting the element at an index. Selector 0 stores a CTClientData as client
 * data; any other selector stores a CTBorder as the right border.
 */
public final class OvalElementSetter implements BiConsumer {
	public final int selector;
	public final CTOvalImpl oval;
	public OvalElementSetter(CTOvalImpl  oval,int  selector) {
		this.selector = selector;
		this.oval = oval;
	}

	@Override
	public final void accept(Object internal,Object value) {
		switch(this.selector) {
			case 0:
				// The index is unboxed here, so a null index throws NullPointerException before
				// anything is set.
				int clientIndex = (Integer)internal;
				CTClientData anchor = (CTClientData)value;
				oval.setClientDataArray(clientIndex, anchor);
				break;
			default:
				int borderIndex = (Integer)internal;
				CTBorder border = (CTBorder)value;
				oval.setBorderrightArray(borderIndex, border);
				break;
		}
	}
}
