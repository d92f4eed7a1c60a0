// Part of the SmartRefreshLayout 1.x stand-in (UI library): a plain header/footer that shows a text for each state in
// its colours; the named headers of the library are this with their own colours.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import app.layout.LayoutOption;
import pulltorefresh.RefreshState;
import smartrefresh.RefreshFooter;
import smartrefresh.RefreshLayout;

/**
 * Shows one centred grey text line whose wording follows each refresh state, switches to footer
 * wording after asFooter and stops following states once a footer has no more data. The library's
 * InternalAbstract is an abstract base with no text of its own, and its named headers draw their
 * own animations rather than this text.
 */
public class InternalAbstract extends FrameLayout implements RefreshHeader, RefreshFooter {

    protected final TextView mTitle;
    protected boolean mNoMoreData;
    protected boolean mFooter;

    public InternalAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        int h = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, h));
    }

    /** Marks this component as a footer, which changes its texts. */
    public InternalAbstract asFooter() {
        mFooter = true;
        mTitle.setText("上拉加载更多");
        return this;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return !mNoMoreData;
    }

    @Override
    public void onPulling(float percent, int offset, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int extendHeight, int maxHeight, boolean dragging) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            mTitle.setText(mFooter ? (success ? "加载完成" : "加载失败") : (success ? "刷新完成" : "刷新失败"));
        }
        return 300;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public LayoutOption getSpinnerStyle() {
        return LayoutOption.DEFAULT;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
            if (colors.length > 1) {
                mTitle.setTextColor(colors[1]);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mTitle.setText("没有更多数据了");
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData && mFooter) {
            return;
        }
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText(mFooter ? "上拉加载更多" : "下拉可以刷新");
                break;
            case PullToUpLoad:
                mTitle.setText("上拉加载更多");
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Refreshing:
            case RefreshReleased:
                mTitle.setText("正在刷新...");
                break;
            case Loading:
            case LoadReleased:
                mTitle.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
