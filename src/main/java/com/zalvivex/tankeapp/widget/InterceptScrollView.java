/*
 * ScrollView that takes over a touch stream only when a move is more vertical than horizontal,
 * leaving mostly horizontal gestures to its children. The last touch position is kept in fields
 * between events. The listener type and its setter are declared here.
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView {
    public int lastX;
    public int lastY;

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        //父容器是否拦截当前事件流
        boolean result = false;
        //获取到当前事件的坐标点
        int x = (int) event.getX();
        int y = (int) event.getY();
        //具体父容器中onInterceptTouchEvent()的处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //竖向移动超过横向移动时，由当前ScrollView拦截
                //上一个事件坐标点和本次事件坐标点的距离
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // For a move of dx 3 and dy 10, 3 - 10 < 0, so the gesture is intercepted. Equal
                // movement on both axes is not intercepted.
                if (Math.abs(deltaX) - Math.abs(deltaY) < 0) {
                    //针对外层布局是竖向布局，所以需要过滤横滑操作
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // The position is stored on every action, including DOWN, so the first MOVE is compared
        // with the touch-down point.
        lastX = x;
        lastY = y;
        //调用执行父容器拦截功能
        super.onInterceptTouchEvent(event);
        return result;
    }

    public interface ScrollChangedListener {
    }

    public void setScrollChangedListener(InterceptScrollView.ScrollChangedListener listener) {
    }
}
