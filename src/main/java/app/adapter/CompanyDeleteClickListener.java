/*
 * Forwards a tap on a company row's delete button to CompanyDetailAdapter.itemListener with the
 * stored position and id "btnDelete"; does nothing while it is null.
 */
package app.adapter;

import android.view.View;

/**
 * 删除按钮
 */
public final class CompanyDeleteClickListener implements View.OnClickListener {
    public final int position;

    public CompanyDeleteClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CompanyDetailAdapter.itemListener != null) {
            CompanyDetailAdapter.itemListener.onItemChildClick(v, position, "btnDelete");
        }
    }
}
