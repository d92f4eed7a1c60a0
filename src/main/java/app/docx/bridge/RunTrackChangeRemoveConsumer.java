/*
 * Adapts index-based removal on a CTRunTrackChangeImpl to Consumer. The selector fixed at
 * construction picks one of four element kinds, and each accept call removes one entry of that
 * kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeRemoveConsumer implements Consumer {

    public final CTRunTrackChangeImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RunTrackChangeRemoveConsumer(CTRunTrackChangeImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selectors 0 to 2 have their own cases, and any other value, such as 3 or 10, removes
        // GroupChr.
        switch(selector) {
            case 0: impl.removeRad((Integer)arg); break;
            case 1: impl.removeDel((Integer)arg); break;
            case 2: impl.removeFunc((Integer)arg); break;
            default: impl.removeGroupChr((Integer)arg);
        }
    }
}
