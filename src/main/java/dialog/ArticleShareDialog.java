/*
 * Bottom-anchored share dialog with two targets and a cancel button. The constructor inflates the
 * layout, stores the views in fields and gives each one a small listener class that holds this
 * dialog. The two target layouts report R.id.ll_qq or R.id.ll_facebook through
 * ArticleShareListener without closing the dialog. The cancel text, and touches on the container
 * that no child handles, dismiss it. The listener is read through the public final field, so with
 * a null listener the target taps do nothing.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import display.ScreenUtils;

import com.zalvivex.tankeapp.R;

/**
 *
 * 文章分享弹出的Dialog.
 *
 *
 */
public final class ArticleShareDialog extends Dialog {
    /**
     *
     * 按钮的点击监听回调
     *
     *
     */
    public final ArticleShareListener listener;

    /**
     *
     * 根容器
     *
     *
     */
    public LinearLayout container;

    /**
     *
     * 取消按钮
     *
     *
     */
    public TextView cancelText;

    /**
     *
     * qq分享.
     *
     *
     */
    public LinearLayout qqLayout;

    /**
     *
     * facebook分享.
     *
     *
     */
    public LinearLayout facebookLayout;

    /**
     *
     * 构造方法
     *
     *
     *
     * @param context
     * 上下文.
     * @param listener
     * 监听.
     */
    public ArticleShareDialog(Context context, ArticleShareListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        // Closing on outside taps is turned off because the window spans the screen below the
        // status bar; ArticleDismissTouchListener on the container handles closing.
        setCanceledOnTouchOutside(false);
        /**
         * 获取界面.
         */
        View view = View.inflate(context, R.layout.widget_dialog_article, null);
        setContentView(view);
        /**
         * 获取对应的ID.
         */
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        qqLayout = (LinearLayout) view.findViewById(R.id.ll_qq);
        facebookLayout = (LinearLayout) view.findViewById(R.id.ll_facebook);
        /**
         * 触摸事件.
         */
        container.setOnTouchListener(new ArticleDismissTouchListener(this));
        cancelText.setOnClickListener(new ArticleCancelClickListener(this));
        qqLayout.setOnClickListener(new ArticleQqClickListener(this));
        facebookLayout.setOnClickListener(new ArticleFacebookClickListener(this));
        /**
         * 获得window窗口的属性.
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Gravity.BOTTOM pins the window to the bottom edge, which the ActionSheetDialog setup
        // does not do.
        layoutParams.gravity = Gravity.BOTTOM;
        /**
         * 透明度.
         */
        layoutParams.alpha = 1;
        // Height is the screen height minus the status bar height, e.g. 2340 - 80 = 2260 px.
        layoutParams.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(context);
        layoutParams.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(layoutParams);
    }

    /**
     *
     * 接口回调
     *
     *
     */
    public interface ArticleShareListener {
        /**
         * 点击回调
         *
         * @param id
         * id
         */
        void onClick(int id);
    }
}
