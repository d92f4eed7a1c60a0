/*
 * Click handler that reports a "btnDelete" action for its captured position to the static listener
 * on MapDetailAdapter2. It ignores clicks while that listener is null.
 */
package app.adapter;

import android.view.View;

public final class ToolDeleteClickListener implements View.OnClickListener {
    public final int position;

    public ToolDeleteClickListener(int position) {
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapDetailAdapter2.OnItemChildClickListener listener = MapDetailAdapter2.onItemChildClickListener;
        if (listener != null) {
            listener.onItemChildClick(view, this.position, "btnDelete");
        }
    }
}
