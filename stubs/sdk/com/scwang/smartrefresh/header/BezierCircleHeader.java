// SmartRefreshLayout 1.x header stand-in (UI library): the BezierCircleHeader, a plain text header (see layout.internal.InternalAbstract).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class BezierCircleHeader extends InternalAbstract {

    public BezierCircleHeader(Context context) {
        this(context, null);
    }

    public BezierCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
