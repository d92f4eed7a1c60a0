/*
 * Refresh component told when it is initialized with its heights, while it is being moved, and
 * while it is being released.
 */
package app.refresh;

/**
 * 刷新样式
 */

public interface RefreshHeader extends RefreshComponent {
    /**
     * <p>当 Header 初始化完成时回调
     */
    void onInitialized(RefreshContent kernel, int height, int extendHeight);

    /**
     * <p>正在被拖动
     */
    void onMoving(int isDragging, float percent, int offset, int height);

    void onReleasing(int extendHeight, float percent, int offset, int viewHeight);
}
