// SmartRefreshLayout 1.x header stand-in (UI library): the DropBoxHeader, a plain text header (see layout.internal.InternalAbstract).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DropBoxHeader extends InternalAbstract {

    public DropBoxHeader(Context context) {
        this(context, null);
    }

    public DropBoxHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
