/*
 * Forwards a tap on a company row's check icon to CompanyDetailAdapter.itemListener, if one is
 * set, with the row position and id "ivCheck".
 */
package app.adapter;

import android.view.View;

public final class CompanyCheckClickListener implements View.OnClickListener {
    public final int position;

    public CompanyCheckClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CompanyDetailAdapter.itemListener != null) {
            CompanyDetailAdapter.itemListener.onItemChildClick(v, position, "ivCheck");
        }
    }
}
