/*
 * Click handler for a HotArticleAdapter row's share button. It wraps itself in a
 * ShareChannelListener so the dialog's callbacks know both the adapter and the row position. It
 * then stores a new ShareDialog in the adapter's shareDialog field and shows it.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dialog.ShareDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final HotArticleAdapter adapter;
    public final int position;

    public ShareClickListener(HotArticleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HotArticleAdapter adapter = this.adapter;
        FragmentActivity activity = adapter.activity;
        ShareChannelListener listener = new ShareChannelListener(this);

        // Each tap replaces the stored dialog, so only the most recent one can be reached for
        // dismissal.
        adapter.shareDialog = new ShareDialog(activity, listener);

        adapter.shareDialog.show();
    }
}
