// Part of the SmartRefreshLayout 1.x stand-in (UI library): told when a pull-up load-more starts.
package com.scwang.smartrefresh.layout.listener;

import smartrefresh.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
