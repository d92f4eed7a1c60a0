/*
 * Forwards a tap on a company row's navigation icon to CompanyDetailAdapter.itemListener, when
 * set, with the stored position and id "iv_navIcon".
 */
package app.adapter;

import android.view.View;

/**
 * 导航图标
 */
public final class CompanyNavIconClickListener implements View.OnClickListener {
    public final int position;

    public CompanyNavIconClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (CompanyDetailAdapter.itemListener != null) {
            CompanyDetailAdapter.itemListener.onItemChildClick(v, position, "iv_navIcon");
        }
    }
}
