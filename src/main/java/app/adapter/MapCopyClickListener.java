/*
 * Passes a click to MapDetailAdapter.itemChildClickListener, when one is set, with the position
 * fixed at construction and id "ivCopy".
 */
package app.adapter;

import android.view.View;

public final class MapCopyClickListener implements View.OnClickListener {
    public final int position;

    public MapCopyClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (MapDetailAdapter.itemChildClickListener != null) {
            MapDetailAdapter.itemChildClickListener.onItemChildClick(v, position, "ivCopy");
        }
    }
}
