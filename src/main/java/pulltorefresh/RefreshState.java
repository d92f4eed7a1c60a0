package pulltorefresh;

/**
 * 刷新与加载的状态.
 */
public enum RefreshState {
    /**
     * Pull-down and pull-up each have pulling, canceled, released, in-progress and finished
     * states.
     */
    None(0, false, false, false, false), PullDownToRefresh(1, true, false, false, false), PullToUpLoad(2, true, false, false, false),
    /**
     * pull down canceled
     */
    PullDownCanceled(1, false, false, false, false),
    /**
     * pull up canceled
     */
    PullUpCanceled(2, false, false, false, false), ReleaseToRefresh(1, true, false, false, true), ReleaseToLoad(2, true, false, false, true),
    RefreshReleased(1, false, false, false, true), LoadReleased(2, false, false, false, true), Refreshing(1, false, true, false, false), Loading(2, false, true, false, false),
    /**
     * 刷新完成
     */
    RefreshFinish(1, false, false, true, false),
    /**
     * 加载更多完成.
     */
    LoadFinish(2, false, false, true, false);

    /**
     * Whether the state belongs to the header (pull down) or the footer (pull up), and which
     * phase it is: being dragged, open (refreshing or loading), finishing, or released to open.
     */
    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;
    public final boolean isOpening;
    public final boolean isFinishing;
    public final boolean isReleaseToOpening;

    RefreshState(int role, boolean dragging, boolean opening, boolean finishing, boolean releaseToOpening) {
        this.isHeader = role == 1;
        this.isFooter = role == 2;
        this.isDragging = dragging;
        this.isOpening = opening;
        this.isFinishing = finishing;
        this.isReleaseToOpening = releaseToOpening;
    }
}
