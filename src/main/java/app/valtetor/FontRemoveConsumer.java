/*
 * Deletes the entry at the given index from the color list of a spreadsheet font (kind 0) or from
 * its strike list (any other kind); the entries after it then move down one index.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

@SuppressWarnings("raw") public final class FontRemoveConsumer implements Consumer {
    public final int kind;
    public final CTFontImpl target;

    public FontRemoveConsumer(CTFontImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
	case 0: target.removeColor((Integer)t); break;
	default: target.removeStrike((Integer)t); break;
	}
    }
}
