/*
 * Passes a click to MapInfoAdapter.onItemChildClickListener, when one is set, with the position
 * fixed at construction and id "iv_navIcon".
 */
package app.adapter;

import android.view.View;

public final class ContactNavIconClickListener implements View.OnClickListener {
    public final int position;

    public ContactNavIconClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (MapInfoAdapter.onItemChildClickListener != null) {
            MapInfoAdapter.onItemChildClickListener.onItemChildClick(view, position, "iv_navIcon");
        }
    }
}
