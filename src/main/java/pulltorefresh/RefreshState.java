package pulltorefresh;

/**
 * 刷新与加载的状态.
 */
public enum RefreshState {
    /**
     * Pull-down and pull-up each have pulling, canceled, released, in-progress and finished
     * states.
     */
    None, PullDownToRefresh, PullToUpLoad,
    /**
     * pull down canceled
     */
    PullDownCanceled,
    /**
     * pull up canceled
     */
    PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    RefreshReleased, LoadReleased, Refreshing, Loading,
    /**
     * 刷新完成
     */
    RefreshFinish,
    /**
     * 加载更多完成.
     */
    LoadFinish;

}
