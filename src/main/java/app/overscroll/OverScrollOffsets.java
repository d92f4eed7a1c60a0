/*
 * Holds the OverScrollLayout it was built with and two integer offsets, pending and settled, each
 * starting at 0.
 */
package app.overscroll;

import com.dradalix.layout.overscroll.OverScrollLayout;

public final class OverScrollOffsets {
    public final OverScrollLayout layout;
    public int pendingOffset = 0;
    public int settledOffset = 0;

    public OverScrollOffsets(OverScrollLayout overScrollLayout) {
        this.layout = overScrollLayout;
    }
}
