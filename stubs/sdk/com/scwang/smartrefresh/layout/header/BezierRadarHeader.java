// Part of the SmartRefreshLayout 1.x stand-in (UI library): the BezierRadarHeader, a plain text header (see internal.InternalAbstract).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class BezierRadarHeader extends InternalAbstract {

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
