// Part of the SmartRefreshLayout 1.x stand-in (UI library): told when a pull-down refresh starts.
package com.scwang.smartrefresh.layout.listener;

import smartrefresh.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
