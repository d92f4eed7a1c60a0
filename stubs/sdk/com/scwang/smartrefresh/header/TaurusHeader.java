// SmartRefreshLayout 1.x header stand-in (UI library): the TaurusHeader, a plain text header (see layout.internal.InternalAbstract).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class TaurusHeader extends InternalAbstract {

    public TaurusHeader(Context context) {
        this(context, null);
    }

    public TaurusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
