/*
 * Turns raw touch events into a vertical drag for an OverScrollLayout. A down records the start
 * point and resets per-gesture flags. Moves compare the distance from that point with the touch
 * slop, either starting a drag or locking the gesture as horizontal, and then feed each frame's
 * delta through the layout's y and z calls. While dragging, the handler injects synthetic cancel
 * and down copies through e. An up measures fling speed for x and then shares the cancel path's
 * reset. Every event is also passed to e; the down returns true and every other event returns e's
 * result.
 */
package app.overscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dradalix.layout.overscroll.OverScrollLayout;

public final class OverScrollTouchHandler {
    public final OverScrollLayout layout;
    public int activePointerId;
    public boolean cancelSent;
    public boolean dragging;
    public int direction;
    public int downX;
    public boolean downDispatched;
    public int downY;
    public boolean horizontalLocked;
    public int lastTouchY;
    /**
     * Passed to layout.y on each drag move; only slot 1 is read here, compared with consumedOffset
     * to get its change since the previous move.
     */
    public final int[] consumed = new int[2];
    public final int maxFlingVelocity;
    public final int minFlingVelocity;
    public final int touchSlop;
    /**
     * Integer.MAX_VALUE marks that layout.P has not yet been sampled in the current drag, so the
     * first dragging move stores P without setting offsetChanged.
     */
    public int lastOffset = Integer.MAX_VALUE;
    public boolean offsetChanged;
    public boolean scrollingDown;
    /**
     * Holds consumed[1] as it was after the previous move, so consumed[1] minus this is its change
     * over the latest move.
     */
    public int consumedOffset;
    /**
     * When true, the next move reuses its own y as lastTouchY and so gets a delta of 0; every move
     * and every down clear it.
     */
    public boolean skipNextMove;
    public VelocityTracker velocityTracker;

    public OverScrollTouchHandler(OverScrollLayout overScrollLayout, Context context) {
        this.layout = overScrollLayout;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The up branch recycles and nulls the tracker, so each new gesture obtains a fresh one
        // here.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        switch (motionEvent.getActionMasked()) {
            default: {
                break;
            }
            // ACTION_POINTER_UP: if the lifted pointer was the tracked one, tracking moves to the
            // other of the first two indices, and old velocity samples are cleared so two fingers
            // are not mixed.
            case 6: {
                int actionIndex = motionEvent.getActionIndex();
                if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
                    // the active pointer went up, continue with another one
                    int newIndex = actionIndex == 0 ? 1 : 0;
                    this.lastTouchY = (int) motionEvent.getY(newIndex);
                    this.activePointerId = motionEvent.getPointerId(newIndex);
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                    }
                }
                // Re-read through the active pointer's current index, which after a switch belongs
                // to the remaining finger.
                this.lastTouchY = (int) motionEvent.getY(motionEvent.findPointerIndex(this.activePointerId));
                OverScrollLayout overScrollLayout = this.layout;
                // A cancel copy goes to e only when H is false, offsetChanged is set, P is 0 and
                // consumed[1] is non-zero.
                if (overScrollLayout.H || !this.offsetChanged || overScrollLayout.P != 0 || this.consumed[1] == 0) break;
                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                cancelEvent.setAction(3);
                overScrollLayout.e(cancelEvent);
                cancelEvent.recycle();
                break;
            }
            // ACTION_POINTER_DOWN: the new finger becomes the active pointer, and its y becomes
            // the base for the next delta.
            case 5: {
                int actionIndex = motionEvent.getActionIndex();
                this.lastTouchY = (int) motionEvent.getY(actionIndex);
                this.activePointerId = motionEvent.getPointerId(actionIndex);
                OverScrollLayout overScrollLayout = this.layout;
                if (overScrollLayout.H || !this.offsetChanged || overScrollLayout.P != 0) break;
                // Zeroing both keeps the next move's consumed difference from carrying over the
                // previous pointer's total.
                this.consumed[1] = 0;
                this.consumedOffset = 0;
                break;
            }
            case 1: {
                this.direction = 0;
                // Velocity in pixels per second, capped at the system maximum fling speed.
                this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                float sign = this.scrollingDown ? 1 : -1;
                // Only the magnitude comes from the tracker; the sign comes from the last move
                // direction, so -2400 with scrollingDown true becomes 2400, and x then receives
                // -2400.
                float velocityY = Math.abs(this.velocityTracker.getYVelocity(this.activePointerId)) * sign;
                // A fling needs an active drag, t() false and a speed above the system minimum.
                if (!this.layout.t() && this.dragging && Math.abs(velocityY) > (float) this.minFlingVelocity) {
                    this.layout.x(-(int) velocityY);
                }
                if (this.velocityTracker != null) {
                    // Recycled and nulled so this up is not added to the tracker at the end and
                    // the next gesture obtains a new one.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if ((!this.layout.t() || !this.layout.H) && this.dragging && this.offsetChanged) {
                    // When both r() and s() are false the cancel goes through e; otherwise it is
                    // sent straight to each direct child of g, if g is a ViewGroup.
                    if (!this.layout.r() && !this.layout.s()) {
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(3);
                        this.layout.e(cancelEvent);
                        cancelEvent.recycle();
                    } else {
                        View content = this.layout.g;
                        if (content instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) content;
                            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                                View child = viewGroup.getChildAt(i);
                                MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                                cancelEvent.setAction(3);
                                child.dispatchTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                        }
                    }
                }
            }
            // an up falls through and ends the gesture like a cancel
            case 3: {
                // ACTION_CANCEL, also reached from an up, resets the drag state; offsetChanged and
                // skipNextMove are left for the next down to clear.
                this.layout.A();
                this.cancelSent = false;
                this.downDispatched = false;
                this.horizontalLocked = false;
                this.dragging = false;
                this.lastOffset = Integer.MAX_VALUE;
                this.consumedOffset = 0;
                this.consumed[1] = 0;
                this.activePointerId = -1;
                this.direction = 0;
                break;
            }
            case 2: {
                int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                // No index means the active pointer is absent, for example -1 after a reset; the
                // event still reaches e below.
                if (motionEvent.findPointerIndex(this.activePointerId) == -1) break;
                // Adding 0.5 before truncating rounds to the nearest pixel for non-negative
                // coordinates.
                int y = (int) (motionEvent.getY(pointerIndex) + 0.5f);
                if (this.skipNextMove) {
                    this.lastTouchY = y;
                }
                // Positive when the finger moves up: a lastTouchY of 300 and a y of 290 give 10,
                // which sets direction to -1 and scrollingDown to false.
                int deltaY = this.lastTouchY - y;
                this.lastTouchY = y;
                OverScrollLayout overScrollLayout = this.layout;
                // Direction is updated unless a drag is on, t() is true and either H is true or P
                // is 0; a zero delta keeps the previous direction.
                if (!this.dragging || !overScrollLayout.t() || !overScrollLayout.H && overScrollLayout.P != 0) {
                    if (deltaY < 0) {
                        this.direction = 1;
                        this.scrollingDown = true;
                    } else if (deltaY > 0) {
                        this.direction = -1;
                        this.scrollingDown = false;
                    }
                }
                // Measured from the down point, not from the last move, so the slop is checked
                // against total travel.
                int dx = (int) (motionEvent.getX(pointerIndex) + 0.5f) - this.downX;
                int dy = (int) (motionEvent.getY(pointerIndex) + 0.5f) - this.downY;
                // A drag starts once vertical travel exceeds the slop and beats horizontal travel:
                // with a slop of 8, dy 12 and dx 5 start it, while dx 12 and dy 5 set the
                // horizontal lock instead.
                if (!this.dragging && Math.abs(dy) > this.touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    ViewParent parent = overScrollLayout.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    this.dragging = true;
                    // the layout takes over the drag, so the content gets a cancel
                    if ((!overScrollLayout.t() || !overScrollLayout.H)
                            && (deltaY > 0 && overScrollLayout.P > 0 || deltaY < 0 && overScrollLayout.P < 0
                            || this.horizontalLocked && (overScrollLayout.P != 0 || !overScrollLayout.s() && deltaY < 0 || !overScrollLayout.r() && deltaY > 0))) {
                        this.downDispatched = true;
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(3);
                        overScrollLayout.e(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // Resets the delta base to the raw y so the distance covered before the slop
                    // was crossed is not applied as a scroll.
                    this.lastTouchY = (int) motionEvent.getY(pointerIndex);
                } else if (!this.dragging && !this.horizontalLocked && Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    this.horizontalLocked = true;
                }
                if (this.dragging) {
                    if (this.lastOffset == Integer.MAX_VALUE) {
                        this.lastOffset = overScrollLayout.P;
                    }
                    int offset = overScrollLayout.P;
                    if (this.lastOffset != offset) {
                        this.offsetChanged = true;
                    }
                    this.lastOffset = offset;
                    // after a cancel, the content gets a new down once the drag goes on
                    if ((!overScrollLayout.t() || !overScrollLayout.H) && this.downDispatched && !this.cancelSent
                            && (deltaY > 0 && overScrollLayout.P > 0 || deltaY < 0 && overScrollLayout.P < 0)) {
                        this.cancelSent = true;
                        MotionEvent downEvent = MotionEvent.obtain(motionEvent);
                        downEvent.setAction(0);
                        overScrollLayout.e(downEvent);
                        downEvent.recycle();
                    }
                    if (!overScrollLayout.t() || !overScrollLayout.H) {
                        // With H false and t() true, the delta keeps its size but takes its sign
                        // from scrollingDown, and is positive when scrollingDown is false.
                        if (!overScrollLayout.H && overScrollLayout.t()) {
                            int sign = !this.scrollingDown ? 1 : -1;
                            deltaY = Math.abs(deltaY) * sign;
                        }
                        overScrollLayout.y(deltaY, this.consumed);
                        // Starts from 0 when d_3[1] is at least |deltaY| and from the whole delta
                        // otherwise, then subtracts the change in consumed[1]: deltaY 10, d_3[1]
                        // 4, consumed[1] 6 and consumedOffset 2 give 10 - 4 = 6.
                        int scroll = (overScrollLayout.d_3[1] >= Math.abs(deltaY) ? 0 : deltaY) - (this.consumed[1] - this.consumedOffset);
                        OverScrollTouchHandler handler = overScrollLayout.W0;
                        // The gate reads scrollingDown from the handler held in W0, paired with
                        // s() when scrolling down and with r() when scrolling up.
                        if (handler.scrollingDown && !overScrollLayout.s() || !handler.scrollingDown && !overScrollLayout.r()) {
                            overScrollLayout.z(scroll);
                        }
                        int consumedY = this.consumedOffset = this.consumed[1];
                        if (!overScrollLayout.H) {
                            // Shifts the event by consumed[1] before it reaches e at the end of
                            // the method.
                            motionEvent.offsetLocation(0.0f, consumedY);
                        }
                    }
                }
                this.skipNextMove = false;
                break;
            }
            // ACTION_DOWN: records the start point and clears the per-gesture flags, then hands
            // the event to e and returns true without adding it to the velocity tracker.
            case 0: {
                this.activePointerId = motionEvent.getPointerId(0);
                this.downX = (int) (motionEvent.getX() + 0.5f);
                this.lastTouchY = this.downY = (int) (motionEvent.getY() + 0.5f);
                this.offsetChanged = false;
                this.skipNextMove = false;
                this.layout.a();
                this.layout.b();
                this.layout.a0 = false;
                this.layout.e(motionEvent);
                return true;
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        return this.layout.e(motionEvent);
    }
}
