// SmartRefreshLayout 1.x stand-in (UI library): a small working pull-to-refresh layout — its child is the content, a
// header shows above it and a footer below; pulling at the top past the header height refreshes, pulling at the end
// (or reaching the end, with auto load-more) loads more; the app's listeners are called and finishRefresh /
// finishLoadMore run the finish tasks of refresh.motion. Member names are those of the real library.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import pulltorefresh.RefreshState;
import refresh.motion.LoadFinishTask;
import refresh.motion.RefreshFinishTask;
import refresh.motion.RefreshOffsetListener;
import refresh.motion.SettleEndListener;
import app.scroll.ScrollLinkHelper;
import smartrefresh.RefreshComponent;
import smartrefresh.RefreshFooter;
import smartrefresh.RefreshLayout;
import smartrefresh.RefreshTarget;

/**
 * Lays a header above and a footer below the content, shifts every child but the content by
 * mSpinner as the user drags, and moves RefreshState through notifyStateChanged so both components
 * can follow it. A release past the header or footer height opens a refresh or load and calls the
 * app's listener. The app answers with finishRefresh or finishLoadMore, which post finish tasks to
 * the main-thread handler. Unlike the library, this stub ignores each component's spinner style
 * and always slides header and footer with the spinner.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    // State
    public RefreshState mState = RefreshState.None;
    public RefreshState mViceState = RefreshState.None;
    /** Current offset of the content: positive while pulled down, negative while pulled up. */
    public int mSpinner;
    public ValueAnimator reboundAnimator;
    public boolean mFooterLocked;
    public boolean mFooterNoMoreData;

    // Settings
    public float mDragRate = 0.5f;
    public int mReboundDuration = 300;
    public Interpolator mReboundInterpolator = new DecelerateInterpolator(2f);
    public int mHeaderHeight;
    public int mFooterHeight;
    public boolean mEnableRefresh = true;
    public boolean mEnableLoadMore = false;
    public boolean mEnableAutoLoadMore = true;
    public boolean mEnableScrollContentWhenRefreshed = true;
    public boolean mEnableScrollContentWhenLoaded = true;
    public boolean mEnableFooterFollowWhenLoadFinished = false;
    public boolean mEnableFooterTranslationContent = true;
    public int[] mPrimaryColors;

    // Touch
    public int mTouchSlop;
    public float mTouchX;
    public float mTouchY;
    public float mLastTouchX;
    public float mLastTouchY;
    public int mTouchSpinner;
    public boolean mIsBeingDragged;
    /**
     * These two are never set in this stub, which has no nested scrolling; the library implements
     * nested scrolling parent support and uses them there.
     */
    public boolean mNestedInProgress;
    public int mTotalUnconsumed;

    // Parts
    public RefreshComponent mRefreshHeader;
    public RefreshFooter mRefreshFooter;
    public RefreshTarget mRefreshContent;
    private View mContentView;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final RefreshKernel mKernel = new Kernel();
    public OnRefreshListener mRefreshListener;
    public OnLoadMoreListener mLoadMoreListener;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            autoLoadMoreIfAtEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    // ---- setup ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null && child != mRefreshHeader) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                setContent(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshComponent)) {
                    setContent(child);
                    break;
                }
            }
        }
        // With no header or footer given, the library builds its defaults, a BezierRadarHeader and
        // a BallPulseFooter unless other creators are set; this stub falls back to plain text
        // components instead.
        if (mRefreshHeader == null) {
            setRefreshHeader(new InternalAbstract(getContext(), null));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new InternalAbstract(getContext(), null).asFooter());
        }
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        mHandler.removeCallbacksAndMessages(null);
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private void setContent(View child) {
        mContentView = child;
        mRefreshContent = new ScrollLinkHelper(child);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View v = header.getView();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        View v = footer.getView();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        footer.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
        if (mFooterNoMoreData) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isComponent(child)) {
                int h = child == viewOf(mRefreshHeader) ? mHeaderHeight : mFooterHeight;
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                int cw = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp == null ? LayoutParams.MATCH_PARENT : lp.width);
                int ch = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp == null ? LayoutParams.MATCH_PARENT : lp.height);
                child.measure(cw, ch);
                height = Math.max(height, child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == viewOf(mRefreshHeader)) {
                child.layout(0, -mHeaderHeight, width, 0);
            } else if (child == viewOf(mRefreshFooter)) {
                child.layout(0, height, width, height + mFooterHeight);
            } else {
                int left = getPaddingLeft();
                int top = getPaddingTop();
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    private static View viewOf(RefreshComponent c) {
        return c == null ? null : c.getView();
    }

    private boolean isComponent(View child) {
        return child == viewOf(mRefreshHeader) || child == viewOf(mRefreshFooter);
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mContentView) {
                getChildAt(i).setTranslationY(mSpinner);
            }
        }
        if (mRefreshContent != null) {
            mRefreshContent.translateHeaders(mSpinner, -1, -1);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The library handles the whole drag in its own dispatchTouchEvent override; this stub
        // splits it between intercepting here and onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = mLastTouchX = ev.getX();
                mTouchY = mLastTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mTouchX) && canPull(dy)) {
                    mIsBeingDragged = true;
                    mTouchY = ev.getY();
                    mTouchSpinner = mSpinner;
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private boolean canPull(float dy) {
        if (mState.isOpening || mState.isFinishing || mRefreshContent == null) {
            return false;
        }
        if (dy > 0) {
            return mEnableRefresh && mRefreshContent.canPullDown();
        }
        return mEnableLoadMore && !mFooterNoMoreData && mRefreshContent.canPullUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mLastTouchX = ev.getX();
        mLastTouchY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    // The offset grows linearly at twice mDragRate per pixel, so 0.5 gives 1 px of
                    // spinner per px of finger; the library instead damps the pull so it slows
                    // toward the maximum drag height.
                    int spinner = mTouchSpinner + (int) ((ev.getY() - mTouchY) * mDragRate * 2);
                    if (!mEnableRefresh) {
                        spinner = Math.min(0, spinner);
                    }
                    if (!mEnableLoadMore || mFooterNoMoreData) {
                        spinner = Math.max(0, spinner);
                    }
                    mKernel.moveSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Leaves a drag: refreshes or loads when pulled far enough, else springs back. */
    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            if (mState == RefreshState.PullDownToRefresh) {
                notifyStateChanged(RefreshState.PullDownCanceled);
            } else if (mState == RefreshState.PullToUpLoad) {
                notifyStateChanged(RefreshState.PullUpCanceled);
            }
            mKernel.animSpinner(0);
        }
    }

    private void startRefresh() {
        notifyStateChanged(RefreshState.RefreshReleased);
        ValueAnimator animator = mKernel.animSpinner(mHeaderHeight);
        Runnable open = new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, mHeaderHeight * 2);
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (animator == null) {
            open.run();
        } else {
            animator.addListener(endListener(open));
        }
    }

    private void startLoadMore() {
        notifyStateChanged(RefreshState.LoadReleased);
        mFooterLocked = true;
        ValueAnimator animator = mKernel.animSpinner(-mFooterHeight);
        Runnable open = new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.Loading);
                if (mRefreshFooter != null) {
                    mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, mFooterHeight * 2);
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        };
        if (animator == null) {
            open.run();
        } else {
            animator.addListener(endListener(open));
        }
    }

    private static AnimatorListenerAdapter endListener(final Runnable r) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != null && animation.getDuration() == 0L) {
                    return;
                }
                r.run();
            }
        };
    }

    private void autoLoadMoreIfAtEnd() {
        if (mEnableLoadMore && mEnableAutoLoadMore && !mFooterNoMoreData && mState == RefreshState.None
                && mContentView != null && mContentView.canScrollVertically(-1)
                && mRefreshContent.canPullUp()) {
            startLoadMore();
        }
    }

    // ---- finishing ----

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // On success this always waits a fixed 300 ms; the library waits only what is left of 300
        // ms since the refresh opened, so a slow refresh finishes at once.
        return finishRefresh(success ? 300 : 0, success, null);
    }

    public SmartRefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        mHandler.postDelayed(new RefreshFinishTask(this, delayed, noMoreData, success), Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        // As with finishRefresh, success waits a fixed 300 ms here, while the library subtracts
        // the time already spent loading.
        return finishLoadMore(success ? 300 : 0, success, false);
    }

    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        mHandler.postDelayed(new LoadFinishTask(this, delayed, noMoreData, success), Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---- state ----

    public void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mViceState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (state == RefreshState.LoadFinish) {
            mFooterLocked = false;
        }
    }

    public void setViceState(RefreshState state) {
        if (mState.isDragging && mState.isHeader != state.isHeader) {
            notifyStateChanged(RefreshState.None);
        }
        if (mViceState != state) {
            mViceState = state;
        }
    }

    /** Animates the spinner to endSpinner after startDelay; null when it is there already. */
    public ValueAnimator animSpinner(int endSpinner, int startDelay, int duration, Interpolator interpolator) {
        if (mSpinner == endSpinner) {
            return null;
        }
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        reboundAnimator = ValueAnimator.ofInt(mSpinner, endSpinner);
        reboundAnimator.setDuration(duration);
        reboundAnimator.setInterpolator(interpolator);
        reboundAnimator.addListener(new SettleEndListener(this));
        reboundAnimator.addUpdateListener(new RefreshOffsetListener(this));
        reboundAnimator.setStartDelay(startDelay);
        reboundAnimator.start();
        return reboundAnimator;
    }

    /** Lets the finish tasks send touch events past this layout's own handling, to close a drag in progress. */
    public static boolean dispatchToSuper(SmartRefreshLayout layout, MotionEvent event) {
        return layout.superDispatchTouchEvent(event);
    }

    private boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private final class Kernel implements RefreshKernel {

        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            mSpinner = spinner;
            applySpinner();
            if (isDragging) {
                if (spinner > 0) {
                    if (mRefreshHeader != null) {
                        mRefreshHeader.onPulling(spinner / (float) mHeaderHeight, spinner, mHeaderHeight);
                    }
                    notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0) {
                    if (mRefreshFooter != null) {
                        mRefreshFooter.onPulling(-spinner / (float) mFooterHeight, -spinner, mFooterHeight);
                    }
                    notifyStateChanged(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                }
            }
            return this;
        }

        @Override
        public ValueAnimator animSpinner(int endSpinner) {
            return SmartRefreshLayout.this.animSpinner(endSpinner, 0, mReboundDuration, mReboundInterpolator);
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    }
}
