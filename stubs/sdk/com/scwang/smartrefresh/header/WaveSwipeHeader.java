// SmartRefreshLayout 1.x header stand-in (UI library): the WaveSwipeHeader, a wave (waveswipe.WaveView) whose drop
// falls while refreshing, under the plain state text (see layout.internal.InternalAbstract).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.header.waveswipe.WaveView;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import pulltorefresh.RefreshState;
import smartrefresh.RefreshLayout;

/**
 * Puts a wave view behind the state text, tints it with the first primary colour, drops its circle
 * on Refreshing and resets on None; the library's header shows no state text.
 */
public class WaveSwipeHeader extends InternalAbstract {

    protected final WaveView mWaveView;

    public WaveSwipeHeader(Context context) {
        this(context, null);
    }

    public WaveSwipeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWaveView = new WaveView(context);
        addView(mWaveView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        super.setPrimaryColors(colors);
        if (colors != null && colors.length > 0) {
            mWaveView.setWaveColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.Refreshing) {
            mWaveView.startDropAnimation();
        } else if (newState == RefreshState.None) {
            mWaveView.resetAnimator();
        }
    }
}
