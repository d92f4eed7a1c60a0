/*
 * Overwrites the entry at an Integer index in the color list of a spreadsheet font for kind 0, or
 * in its strike list for any other kind.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTBooleanProperty;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTColor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

@SuppressWarnings("raw") public final class FontArraySetter implements BiConsumer {
    public final int kind;
    public final CTFontImpl target;

    public FontArraySetter(CTFontImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t, Object u) {
        switch (kind) {
	// u is cast before the call, so a value of the wrong type throws ClassCastException and the
	// font stays unchanged.
	case 0: target.setColorArray(((Integer)t).intValue(), (CTColor)u); break;
	default: target.setStrikeArray(((Integer)t).intValue(), (CTBooleanProperty)u); break;
        }
    }
}
