/*
 * Maps a fallback reason code to a tracking step name and a hint text. It reports the step first
 * and then shows the hint on the view. showHintForNetwork works out that reason from a network
 * type and an error message, then hands it to showFallbackHint.
 */
package app.login.funnel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 中间层：上游分支（错误文案/网络判别）→ 打点 + 视图（展示）。不碰 Android。
 */
public final class FallbackHintPresenter {

    public final FallbackView view;
    public final StepReporter reporter;

    public interface FallbackView {
        void showFallback(@Nullable String hint);

        void hideFallback();
    }

    /** showFallbackHint 的 step 打点接口。*/
    public interface StepReporter {
        void step(String name);
    }

    public FallbackHintPresenter(@NonNull FallbackView view, @NonNull StepReporter reporter) {
        this.view = view;
        this.reporter = reporter;
    }

    /** reason：1 仅 WiFi；2 无法判断网络类型；3 一键注册失败；其他只打 qh_dis，文案为 null。*/
    public void showFallbackHint(int reason) {
        final String trail;
        // The step name and the hint come from two separate switches over the same reason. A new
        // reason needs a case in both, or it falls through to qh_dis with a null hint.
        switch (reason) {
            case 1:
                trail = "qh_wifi";
                break;
            case 2:
                trail = "qh_na";
                break;
            case 3:
                trail = "qh_fail";
                break;
            default:
                trail = "qh_dis";
                break;
        }
        // A failing reporter is ignored, so the view is still updated.
        try {
            reporter.step(trail);
        } catch (RuntimeException ignored) {}
        final String hint;
        switch (reason) {
            case 1:
                hint = "打开手机的移动数据，就能用本机号码一键注册";
                break;
            case 2:
                hint = "这台手机暂时用不了一键注册，可以用手机号收验证码注册或登录";
                break;
            case 3:
                hint = "一键注册没有成功，可以再试一次，或用手机号收验证码";
                break;
            default:
                hint = null;
                break;
        }
        // This runs for every reason; unknown reasons pass null to the view.
        view.showFallback(hint);
    }

    public void showHintForNetwork(int networkType, @Nullable String errorMsg) {
        final boolean wifiOnly;
        final boolean noSim;
        final int resolved;
        // The first check wins over the second. For example, type 5 with a message containing
        // 仅wifi resolves to 1, not 2.
        wifiOnly = networkType == 4 || (errorMsg != null && errorMsg.contains("仅wifi"));
        noSim = networkType == 5 || (errorMsg != null && errorMsg.contains("无法判断网络类型"));
        // Anything matching neither check resolves to 3, so this path never reaches the qh_dis
        // default.
        resolved = wifiOnly
                ? 1
                : (noSim ? 2 : 3);
        showFallbackHint(resolved);
    }
}
