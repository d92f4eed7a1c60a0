// SmartRefreshLayout 1.x header stand-in (UI library): the PhoenixHeader, a plain text header (see layout.internal.InternalAbstract).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class PhoenixHeader extends InternalAbstract {

    public PhoenixHeader(Context context) {
        this(context, null);
    }

    public PhoenixHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
