package app.login.funnel;

/**
 * The reasons a non-member is stopped (the int passed to TrackEvents.reportBlocked): each falls in
 * one of the "blocked_*" track sources that TrackSourceFilter allows.
 */
public final class BlockReason {

    /** The source suffix after "blocked_": 1 dial (拨号), 3 wechat (加微信), 15 bulk (批量导入), others "other". */
    public static String category(int reason) {
        switch (reason) {
            case 1:
                return "dial";
            case 3:
                return "wechat";
            case 15:
                return "bulk";
            default:
                return "other";
        }
    }

    /** The detail sent as "d": the reason's number. */
    public static String detail(int reason) {
        return String.valueOf(reason);
    }
}
