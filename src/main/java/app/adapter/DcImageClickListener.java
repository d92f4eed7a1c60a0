package app.adapter;

import android.view.View;

/**
 * Forwards clicks to the shared CompanyDetailAdapter.itemListener tagged "ivDc2". It is read at
 * click time, and nothing happens when unset.
 */
public final class DcImageClickListener implements View.OnClickListener {
    public final int position;

    public DcImageClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CompanyDetailAdapter.CompanyItemListener itemChildClickListener = CompanyDetailAdapter.itemListener;
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(view, this.position, "ivDc2");
        }
    }
}
