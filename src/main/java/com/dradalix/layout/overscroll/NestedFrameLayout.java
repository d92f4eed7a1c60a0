/*
 * Tracks a vertical drag on a FrameLayout and passes the movement into the nested-scrolling chain
 * instead of scrolling itself. onTouchEvent keeps the gesture in four shared fields. It opens a
 * vertical nested scroll on down and follows one active pointer through extra fingers going down
 * and up. It offers each move to dispatchNestedPreScroll. On up or cancel it turns tracked
 * velocity into a pre-fling and then a fling, clears state and calls stopNestedScroll. The parent
 * callbacks forward what descendants report up through the matching dispatch methods, relaying
 * nested scrolls between children and ancestors.
 */
package com.dradalix.layout.overscroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingChild;

public class NestedFrameLayout extends FrameLayout implements NestedScrollingParent, NestedScrollingChild {
  /**
   * Set by the first move that changes the truncated Y of the active pointer and cleared on up or
   * cancel; only while true are moves recorded and a fling considered.
   */
  public boolean isBeingDragged;
  /**
   * Pointer id, not index, whose Y drives the drag; reset to -1 when a gesture ends so stray moves
   * find no index and are skipped.
   */
  public int activePointerId;
  /**
   * Last Y of the active pointer in view pixels, truncated to int; each move measures dy against
   * it.
   */
  public int lastMotionY;
  /**
   * Obtained lazily in onTouchEvent and recycled at gesture end or when interception is
   * disallowed, so it is null between gestures.
   */
  public VelocityTracker velocityTracker;


  /**
   * When a descendant claims the gesture the tracker is recycled and its samples are lost; the
   * next onTouchEvent obtains a fresh one, so a later fling sees only movement recorded after this
   * point.
   */
  @Override
  public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    if (disallowIntercept && velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }
  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    // Coordinates are read from this private copy, which is recycled before returning; velocity
    // samples still come from the original ev.
    final MotionEvent vtev = MotionEvent.obtain(ev);
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    final int action = vtev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        velocityTracker.addMovement(ev);
        lastMotionY = (int) vtev.getY();
        activePointerId = vtev.getPointerId(0);
        // Opens the session that the up/cancel branch closes with stopNestedScroll.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // A newly placed finger takes over, and lastMotionY is reset to its Y so the next move
        // doesn't jump by the gap between fingers.
        final int index = vtev.getActionIndex();
        lastMotionY = (int) vtev.getY(index);
        activePointerId = vtev.getPointerId(index);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        final int pointerIndex = vtev.getActionIndex();
        final int pointerId = vtev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          // Hands over to the other of the first two pointers: index 0 lifting picks 1, any other
          // index picks 0.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          lastMotionY = (int) vtev.getY(newPointerIndex);
          activePointerId = vtev.getPointerId(newPointerIndex);
          VelocityTracker tracker = this.velocityTracker;
          if (tracker != null) {
            // Cleared so samples from the lifted finger don't mix with the new one's.
            tracker.clear();
          }
        }
        // Re-reads Y for the active pointer whether or not it changed, since indices can shift
        // when a finger leaves.
        final int activeIndex = vtev.findPointerIndex(activePointerId);
        lastMotionY = (int) vtev.getY(activeIndex);
        break;
      case MotionEvent.ACTION_MOVE:
        final int activePointerIndex = vtev.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) {
          break;
        }
        final int y = (int) vtev.getY(activePointerIndex);
        // Positive when the finger moves up: lastMotionY 300 and y 280 give dy 20.
        int dy = lastMotionY - y;
        if (dispatchNestedPreScroll(0, dy, null, null)) {
          throw null;
        } else {
          // There is no slop threshold: a change of one pixel after truncation, such as 300 to
          // 299, starts the drag.
          if (!isBeingDragged && Math.abs(lastMotionY - y) > 0) {
            ViewParent parent = getParent();
            if (parent != null) {
              // Once dragging starts, ancestors stop intercepting the rest of the gesture.
              parent.requestDisallowInterceptTouchEvent(true);
            }
            isBeingDragged = true;
          }
          if (isBeingDragged) {
            velocityTracker.addMovement(ev);
            throw null;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (isBeingDragged == true) {
          // Units of 1000 give pixels per second, clamped to the scaled maximum fling velocity
          // from ViewConfiguration.
          velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
          final int velocityY = (int) velocityTracker.getYVelocity(activePointerId);
          if (Math.abs(velocityY) > 0) {
            // Velocity is negated into scroll direction: a finger moving down at 1500 px/s gives
            // -1500. The fling is dispatched, marked as consumed, only if the pre-fling returns
            // false.
            if (!dispatchNestedPreFling(0, -velocityY)) {
              dispatchNestedFling(0, -velocityY, true);
            }
          }
        }
        // Reset on every up or cancel, dragged or not, so the next gesture starts clean.
        activePointerId = -1;
        isBeingDragged = false;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        stopNestedScroll();
        break;
    }
    vtev.recycle();
    // Claiming every event keeps this view the target for the rest of the gesture.
    return true;
  }

  @Override
  public final boolean startNestedScroll(int axes) {
    throw null;
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    throw null;
  }

  @Override
  public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
    // Accepts any axes that include vertical: vertical plus horizontal gives true, horizontal
    // alone gives false.
    return ((nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0);
  }

  @Override
  public final void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
    throw null;
  }

  @Override
  public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    // The consumed array is passed through unchanged so ancestors can fill in what they took.
    dispatchNestedPreScroll(dx, dy, consumed, null);
  }

  @Override
  public final void onNestedScroll(android.view.View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
  }

  @Override
  public final void onStopNestedScroll(View child) {
    throw null;
  }

  @Override
  public final boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
    return dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override
  public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    return dispatchNestedPreFling(velocityX, velocityY);
  }

  @Override
  public int getNestedScrollAxes() {
    throw null;
  }

  @Override
  public final boolean isNestedScrollingEnabled() {
    throw null;
  }

  @Override
  public final boolean hasNestedScrollingParent() {
    throw null;
  }

  @Override
  public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    throw null;
  }

  @Override
  public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    throw null;
  }

  @Override
  public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
    throw null;
  }

  @Override
  public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
    throw null;
  }

  @Override
  public final void stopNestedScroll() {
    throw null;
  }

  /**
   * Constructible only from subclasses or this package, with a null Context passed to the
   * superclass.
   */
  protected NestedFrameLayout() {
    super(null);
  }
}
