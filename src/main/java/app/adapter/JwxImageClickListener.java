package app.adapter;

import android.view.View;

/**
 * Forwards clicks to the shared CompanyDetailAdapter.itemListener tagged "ivJwx2". It is read at
 * click time, and nothing happens when unset.
 */
public final class JwxImageClickListener implements View.OnClickListener {
    public final int position;

    public JwxImageClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CompanyDetailAdapter.CompanyItemListener itemChildClickListener = CompanyDetailAdapter.itemListener;
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(view, this.position, "ivJwx2");
        }
    }
}
