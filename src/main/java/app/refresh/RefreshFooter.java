/*
 * Refresh component for loading more, with load, finish and reset callbacks.
 */
package app.refresh;

/**
 * 加载更多样式
 */
public interface RefreshFooter extends RefreshComponent {
    void onLoadMore();

    void onFooterFinish();

    void onFooterReset();
}
