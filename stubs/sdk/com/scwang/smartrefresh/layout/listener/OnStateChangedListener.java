// Part of the SmartRefreshLayout 1.x stand-in (UI library): told each state change of the layout (headers and footers are).
package com.scwang.smartrefresh.layout.listener;

import pulltorefresh.RefreshState;
import smartrefresh.RefreshLayout;

public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
