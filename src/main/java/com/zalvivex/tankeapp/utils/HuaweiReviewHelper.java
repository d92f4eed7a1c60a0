/*
 * Gates a feature on the download_type string resource and a review status sent by the server.
 * handleHuaweiFlag checks the is_huawei field of a response, stores it in SessionCache under one
 * key and tells registered listeners when it changes. The check methods read that key back and
 * combine it with the channel through isStatusAllowed. rejectIfUnderReview shows a toast and
 * closes an activity when the check returns true.
 */
package com.zalvivex.tankeapp.utils;

import android.content.Context;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * 华为渠道审核状态集中处理
 */
public final class HuaweiReviewHelper {

    public interface ReviewStatusListener {
        void onHuaweiReviewStatusChanged(String reviewStatus);
    }

    /**
     * Listeners run on the thread that calls handleHuaweiFlag; the copy-on-write set lets
     * listeners be added or removed while a notification loop is iterating.
     */
    public static final CopyOnWriteArraySet<ReviewStatusListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean rejectIfUnderReview(BaseActivity activity) {
        if (activity == null) {
            return false;
        }
        if (isHuaweiReviewing(activity)) {
            activity.showToast2("该功能审核中，暂不可用");
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Only channel "6" can return true here. For it, the result equals isStatusAllowed("6",
     * status), which is true when the stored status is missing, empty or "1".
     */
    public static boolean isHuaweiReviewing(Context context) {
        String downloadType = context == null ? null : context.getString(R.string.download_type);
        if (!"6".equals(downloadType)) {
            return false;
        }
        String reviewStatus = SessionCache.getInstance().getString("HUAWEI_SMS_REVIEW_STATUS");
        return isStatusAllowed("6", reviewStatus);
    }

    public static boolean isReviewAllowed(Context context) {
        String downloadType = context == null ? null : context.getString(R.string.download_type);
        String reviewStatus = SessionCache.getInstance().getString("HUAWEI_SMS_REVIEW_STATUS");
        return isStatusAllowed(downloadType, reviewStatus);
    }

    /**
     * Channel "1" always passes. Channel "6" passes unless a status other than "1" is stored, such
     * as "0". Any other channel, and null, fails.
     */
    public static boolean isStatusAllowed(String downloadType, String reviewStatus) {
        if ("1".equals(downloadType)) {
            return true;
        } else if ("6".equals(downloadType)) {
            if (reviewStatus == null || reviewStatus.length() == 0) {
                return true;
            }
            return "1".equals(reviewStatus);
        }
        return false;
    }

    /**
     * 处理返回的 is_huawei 字段；有变化时持久化并通知监听者
     */
    public static void handleHuaweiFlag(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.has("is_huawei")) {
            return;
        }

        Object value = jsonObject.opt("is_huawei");
        if (value == null) {
            return;
        }

        // String.valueOf accepts numbers as well as strings, so 1 and "1" both become "1"; JSON
        // null becomes "null" and true becomes "true", and both are rejected below.
        String reviewStatus = String.valueOf(value).trim();
        if (reviewStatus.length() == 0) {
            return;
        }

        if (!"1".equals(reviewStatus) && !"0".equals(reviewStatus)) {
            return;
        }

        // The value is written even when it has not changed, but listeners fire only when it
        // differs from the stored one, which includes the first time any value is stored.
        String previous = SessionCache.getInstance().getString("HUAWEI_SMS_REVIEW_STATUS");
        SessionCache.getInstance().putString("HUAWEI_SMS_REVIEW_STATUS", reviewStatus);
        if (!reviewStatus.equals(previous)) {
            for (ReviewStatusListener listener : listeners) {
                listener.onHuaweiReviewStatusChanged(reviewStatus);
            }
        }
    }
}
