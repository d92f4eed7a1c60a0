/*
 * Holds five views of a panel and a Handler on the main looper. showPanel swaps which of the image
 * and the secondary layout is shown. SlideOutRunnable posts its animation steps through this
 * handler, so each reposted step runs on the main thread.
 */
package dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *
 * 面板视图
 *
 *
 */
public final class PanelViews {
    /**
     * 图片
     */
    public final ImageView primaryImage;

    /**
     * 与图片交替显示的布局.
     */
    public final RelativeLayout secondaryLayout;

    /**
     * 提示布局.
     */
    public final RelativeLayout tipLayout;

    /**
     * 标题文本
     */
    public final TextView titleText;

    /**
     * 副标题文本.
     */
    public final TextView subtitleText;

    /**
     * 构造方法.
     *
     * @param primaryImage   primaryImage.
     * @param secondaryLayout  secondaryLayout.
     * @param tipLayout      tipLayout.
     * @param titleText      titleText.
     * @param subtitleText subtitleText.
     */
    public PanelViews(ImageView primaryImage, RelativeLayout secondaryLayout, RelativeLayout tipLayout, TextView titleText, TextView subtitleText) {
        this.primaryImage = primaryImage;
        this.secondaryLayout = secondaryLayout;
        this.tipLayout = tipLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     *
     * Handler
     *
     *
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True only when all five views are non-null, including the tip layout and both texts, which
     * showPanel itself never touches.
     */
    public final boolean isBound() {
        return primaryImage != null && secondaryLayout != null && tipLayout != null && titleText != null && subtitleText != null;
    }

    /**
     * Does nothing unless isBound; visible true shows the image and hides the secondary layout
     * with GONE, and false does the reverse.
     */
    public final void showPanel(boolean visible) {
        if (!isBound()) {
            return;
        }

        primaryImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        secondaryLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
