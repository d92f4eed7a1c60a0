/*
 * Click handler on a MapDetailAdapter row's index label. It reports an "ivCheck" action for its
 * position to the shared static listener, but only when that adapter was built as selectable.
 */
package app.adapter;

import android.view.View;

public final class MapCheckClickListener2 implements View.OnClickListener {
    public final MapDetailAdapter adapter;
    public final int position;

    public MapCheckClickListener2(MapDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectable) {
            MapDetailAdapter.OnItemChildClickListener listener = MapDetailAdapter.itemChildClickListener;
            if (listener != null) {
                listener.onItemChildClick(view, position, "ivCheck");
            }
        }
    }
}
