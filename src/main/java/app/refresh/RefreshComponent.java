/*
 * Contract for a view that serves as a refresh header or footer in a SmartLayout: it exposes its
 * View and TransformMode, and is told of size changes, primary color, reset and finish.
 */
package app.refresh;

import android.view.View;

import pulltorefresh.TransformMode;
import view.ViewHandler;

import com.dradalix.layout.smartlayout.SmartLayout;

/**
 * 刷新组件
 */
public interface RefreshComponent extends ViewHandler {
    boolean isSupportHorizontalDrag();

    /**
     * <p>视图布局大小发生变化
     *
     * @param width  刷新组件的视图宽度
     * @param height 刷新组件的视图高度
     */

    void onSizeChanged(int width, int height);

    TransformMode getSpinnerStyle();

    View getView();

    void setPrimaryColorId(int primaryColorId);

    void onReset();

    int onFinish(SmartLayout layout, boolean success);
}
