// Part of the SmartRefreshLayout 1.x stand-in (UI library): a header is a refresh component shown above the content.
package com.scwang.smartrefresh.layout.api;

import smartrefresh.RefreshComponent;

public interface RefreshHeader extends RefreshComponent {
}
