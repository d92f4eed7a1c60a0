/*
 * Click handler for a row's delete button. It forwards a "btnDelete" action with its captured
 * position to MapDetailAdapter's static listener, and does nothing when none is set.
 */
package app.adapter;

import android.view.View;

public final class MapDeleteClickListener implements View.OnClickListener {
    public final int position;

    public MapDeleteClickListener(int position) {
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapDetailAdapter.OnItemChildClickListener onItemChildClickListener = MapDetailAdapter.itemChildClickListener;
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(view, this.position, "btnDelete");
        }
    }
}
