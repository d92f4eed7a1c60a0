/*
 * Restricts a tracking source to a fixed, unmodifiable allow-list and maps everything else to
 * "other".
 */
package app.login.funnel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TrackSourceFilter {

    public static final Set<String> ALLOWED_SOURCES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "push", "home_coupon", "marquee", "mine", "tips_bar", "server_msg", "other",
            "blocked_dial", "blocked_export", "blocked_wechat", "blocked_bulk", "blocked_paging", "blocked_other")));

    /** 非法/缺失一律收敛为 "other"。*/
    @NonNull
    public static String sanitize(@Nullable String source) {
        // Matching is exact and case-sensitive, so "Push" or " push" becomes "other".
        if (source == null || !ALLOWED_SOURCES.contains(source)) {
            return "other";
        }
        return source;
    }
}
