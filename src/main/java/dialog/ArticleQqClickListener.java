/*
 * Forwards a tap on the ll_qq layout to the dialog's ArticleShareListener as R.id.ll_qq; the
 * dialog stays open, and closing is left to the caller.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class ArticleQqClickListener implements View.OnClickListener {
    public final ArticleShareDialog dialog;

    public ArticleQqClickListener(ArticleShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_qq);
        }
    }
}
