/*
 * On a spreadsheet font, kind 0 inserts a color and every kind other than 0 and 1 inserts a strike
 * at the given index, returning the new element. Kind 1 only reads the extend entry there.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

@SuppressWarnings("raw") public final class FontElementFunction implements Function {
    public final int kind;
    public final CTFontImpl target;

    public FontElementFunction(CTFontImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	case 0: return target.insertNewColor((Integer)t);
	case 1: return target.getExtendArray(((Integer)t).intValue());
	default: return target.insertNewStrike((Integer)t);
	}
    }
}
