/*
 * Cancel-button click listener for ArticleShareDialog that dismisses the dialog and reports
 * nothing to its listener.
 */
package dialog;

import android.view.View;

public final class ArticleCancelClickListener implements View.OnClickListener {
    public final ArticleShareDialog dialog;

    public ArticleCancelClickListener(ArticleShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
