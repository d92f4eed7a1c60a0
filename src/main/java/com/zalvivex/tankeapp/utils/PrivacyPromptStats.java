/*
 * Keeps privacy-dialog counters in their own preferences file and turns them into one analytics
 * event. accumulateStayTime folds an open dialog's elapsed time into a running total.
 * reportPrivacyFunnel calls it first, then reads every counter and the sample list and derives the
 * last, median and p90 samples plus basis-point rates. It sends one event and only then wipes the
 * file. When nothing was counted, or no analytics instance is available, the data stays stored for
 * a later call.
 */
package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.Arrays;

/**
 * 📊 隐私条款弹窗埋点上报工具 (PrivacyPromptStats)
 * 
 * <p>收集并上报隐私政策弹窗的各项转化率数据到华为分析 SDK。
 * 支持的统计维度：
 * <ul>
 *   <li><strong>基础转化</strong>：显示次数、同意/拒绝次数、协议链接点击等</li>
 *   <li><strong>拒绝路径</strong>：拒绝后返回、拒绝后重新确认同意等转化漏斗</li>
 *   <li><strong>停留时间</strong>：弹窗总停留时长（毫秒）</li>
 *   <li><strong>首同意样本</strong>：从首次显示到点击同意的时间样本（百分位数）</li>
 * </ul>
 * 
 * <p><strong>数据聚合</strong>：
 * <ul>
 *   <li>{@link #accumulateStayTime} 累计停留时间</li>
 *   <li>{@link #reportPrivacyFunnel} 上报聚合结果</li>
 *   <li>上报完成后清空本地统计数据</li>
 * </ul>
 */
public final class PrivacyPromptStats {
    
    /**
     * 累计停留时间并写入 SharedPreferences。
     * 
     * <p>计算方式：当前时间 - 弹窗显示时间（负值按 0 计），累加到总停留时间，并清除显示时间。
     * 
     * @param prefs 统计数据存储
     */
    public static void accumulateStayTime(SharedPreferences prefs) {
        // A show timestamp of 0 or less means no dialog is being timed, so nothing is added.
        long showAt = prefs.getLong("dialog_show_ts", 0L);
        if (showAt <= 0L) return;

        // Clamped at zero so a clock set backwards cannot shrink the total; e.g. shown at 10,000
        // with now at 13,500 adds 3,500 ms.
        long stay = Math.max(0L, System.currentTimeMillis() - showAt);
        long total = prefs.getLong("total_stay_ms", 0L) + stay;
        // Resetting dialog_show_ts in the same edit keeps a second call from counting the same
        // interval twice.
        prefs.edit()
                .putLong("total_stay_ms", total)
                .putLong("dialog_show_ts", 0L)
                .apply();
    }

    /**
     * 上报完整的隐私弹窗转化漏斗数据到华为分析。
     * 
     * <p>数据上报内容包括：
     * <ul>
     *   <li>基础转化：{@code PrivacyDialogFunnel} 事件（含显示、同意、拒绝等计数）</li>
     *   <li>本地清空：上报完成后清空所有统计数据</li>
     * </ul>
     * 
     * <p><strong>便捷判断逻辑</strong>：
     * <ul>
     *   <li>若所有数据都为 0，跳过上报</li>
     *   <li>若 HiAnalytics 实例为 null，跳过上报</li>
     * </ul>
     * 
     * @param context 应用上下文
     */
    public static void reportPrivacyFunnel(Context context) {
        SharedPreferences prefs = getTrackerPrefs(context);
        // Runs first so the time of a dialog still on screen is included in this report.
        accumulateStayTime(prefs);

        // 基础转化指标
        long showCount = prefs.getLong("show_count", 0L);
        long clickAgreeCount = prefs.getLong("click_agree_count", 0L);
        long clickRejectCount = prefs.getLong("click_reject_count", 0L);
        long openUserAgreementCount = prefs.getLong("open_user_agreement_count", 0L);
        long openPrivacyPolicyCount = prefs.getLong("open_privacy_policy_count", 0L);

        // 拒绝路径指标
        long rejectConfirmShowCount = prefs.getLong("reject_confirm_show_count", 0L);
        long rejectConfirmExitCount = prefs.getLong("reject_confirm_exit_count", 0L);
        long rejectConfirmBackCount = prefs.getLong("reject_confirm_back_count", 0L);
        long agreeAfterReturnCount = prefs.getLong("agree_after_return_count", 0L);

        // 停留时间指标
        long totalStayMs = prefs.getLong("total_stay_ms", 0L);

        // 首同意样本（逗号分隔存储）
        String sampleRaw = prefs.getString("first_to_agree_samples", "");
        long[] samples;
        // Example: "1200, 800,x" yields [1200, 800, 0]; trim lets values with spaces after commas
        // parse.
        if (sampleRaw != null && !sampleRaw.trim().isEmpty()) {
            String[] parts = sampleRaw.split(",");
            int length = parts.length;
            samples = new long[length];
            int count = 0;
            for (String part : parts) {
                int index = count++;
                try {
                    samples[index] = Long.parseLong(part.trim());
                } catch (NumberFormatException ignored) {
                    // 无法解析的样本保留为 0
                }
            }
            if (count != length) {
                long[] trimmed = new long[count];
                System.arraycopy(samples, 0, trimmed, 0, count);
                samples = trimmed;
            }
        } else {
            samples = new long[0];
        }
        // Last comes from the stored order, because percentile sorts only a copy; for [1200, 800,
        // 0] last is 0, median 800 and p90 1200.
        long sampleLast = samples.length == 0 ? 0L : samples[samples.length - 1];
        long sampleMedian = percentile(samples, 0.5D);
        long sampleP90 = percentile(samples, 0.9D);

        // 转化率（基点，1 bp = 0.01%）
        long rejectConfirmBp = rateBasisPoints(rejectConfirmShowCount, clickRejectCount);
        long backBp = rateBasisPoints(rejectConfirmBackCount, rejectConfirmShowCount);
        long agreeAfterReturnBp = rateBasisPoints(agreeAfterReturnCount, rejectConfirmBackCount);

        // 若无任何数据，直接返回
        boolean hasSignal = showCount + clickAgreeCount + clickRejectCount + openUserAgreementCount
                + openPrivacyPolicyCount + rejectConfirmShowCount + rejectConfirmExitCount
                + rejectConfirmBackCount + agreeAfterReturnCount + totalStayMs > 0L;
        if (!hasSignal) return;

        // 获取华为分析实例
        HiAnalyticsInstance analyticsInstance = HiAnalytics.getInstance(context.getApplicationContext());
        // Returning here also skips the clear, so the counters are kept for the next attempt.
        if (analyticsInstance == null) return;

        // 上报基础转化事件
        Bundle bundle = new Bundle();
        bundle.putLong("show_count", showCount);
        bundle.putLong("click_agree_count", clickAgreeCount);
        bundle.putLong("click_reject_count", clickRejectCount);
        bundle.putLong("open_user_agreement_count", openUserAgreementCount);
        bundle.putLong("open_privacy_policy_count", openPrivacyPolicyCount);
        bundle.putLong("reject_confirm_show_count", rejectConfirmShowCount);
        bundle.putLong("reject_confirm_exit_count", rejectConfirmExitCount);
        bundle.putLong("reject_confirm_back_count", rejectConfirmBackCount);
        bundle.putLong("agree_after_return_count", agreeAfterReturnCount);
        bundle.putLong("privacy_stay_ms", totalStayMs);
        bundle.putLong("reject_confirm_rate_bp", rejectConfirmBp);
        bundle.putLong("return_from_confirm_rate_bp", backBp);
        bundle.putLong("agree_after_return_rate_bp", agreeAfterReturnBp);
        bundle.putLong("first_to_agree_sample_count", samples.length);
        bundle.putLong("first_to_agree_last_ms", sampleLast);
        bundle.putLong("first_to_agree_median_ms", sampleMedian);
        bundle.putLong("first_to_agree_p90_ms", sampleP90);
        // The clear below runs only after this call and removes every key in the tracker file,
        // samples included.
        analyticsInstance.onEvent("PrivacyDialogFunnel", bundle);

        // 上报完成后清空所有统计数据
        prefs.edit().clear().apply();
    }

    /**
     * Always goes through the application context, so any caller's Context reaches the same
     * private file.
     */
    public static SharedPreferences getTrackerPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("privacy_prompt_tracker", Context.MODE_PRIVATE);
    }

    /**
     * Nearest-rank percentile: the index is ceil(p*n)-1, clamped to [0, n-1]. With n=3, p=0.5
     * gives index 1 and p=0.9 gives index 2. Empty input gives 0.
     */
    public static long percentile(long[] arr, double percent) {
        if (arr.length == 0) return 0L;
        long[] copy = arr.clone();
        Arrays.sort(copy);
        int idx = (int) Math.ceil(percent * copy.length) - 1;
        if (idx < 0) idx = 0;
        if (idx >= copy.length) idx = copy.length - 1;
        return copy[idx];
    }

    /**
     * Gives numerator/denominator in hundredths of a percent, rounded; a zero or negative input
     * gives 0 and avoids dividing by zero.
     */
    public static long rateBasisPoints(long numerator, long denominator) {
        if (denominator <= 0L || numerator <= 0L) return 0L;
        return Math.round((numerator * 10000.0D) / denominator);
    }
}
