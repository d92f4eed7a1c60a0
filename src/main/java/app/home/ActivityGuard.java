package app.home;

import android.app.Activity;

import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import app.login.funnel.BlockReason;
import app.login.funnel.TrackEvents;

/**
 * The members-only gate of the paid actions (dial, add WeChat, export, load more, ...). Each action
 * passes its reason code, which is tracked as one of the "blocked_*" sources.
 */
public final class ActivityGuard {

    /**
     * True when the user is no member (is_vip "0"): the block is tracked, the membership purchase
     * page opens and the caller returns without acting. Members get false.
     */
    public static boolean isBlocked(int reason, Activity activity) {
        if (!"0".equals(SessionCache.getInstance().getString("is_vip"))) {
            return false;
        }
        try {
            TrackEvents.reportBlocked(reason);
        } catch (RuntimeException e) {
        }
        BuyMemberActivity.start(activity, "blocked_".concat(BlockReason.category(reason)));
        return true;
    }
}
