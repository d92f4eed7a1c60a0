/*
 * Handles the channel picked in a ShareDialog opened from a HotArticleAdapter row. It first
 * dismisses the dialog the adapter currently holds. Then, if an OnShareRequestedListener is set,
 * it reports the article at the originating row's position. The ll_haoyou view reports channel 0,
 * the ll_pengyouquan view reports channel 1, and any other id only dismisses the dialog.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;

import com.zalvivex.tankeapp.R;

import dialog.ShareDialog;

public final class ShareChannelListener implements ShareDialog.ShareListener {
    public final ShareClickListener clickListener;

    public ShareChannelListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(int id) {
        ShareClickListener parent = this.clickListener;
        HotArticleAdapter adapter = parent.adapter;

        // The adapter holds only the dialog that ShareClickListener created last, and that is the
        // one dismissed here.
        Dialog dialog = adapter.shareDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // With no listener, the tap ends after the dismissal.
        HotArticleAdapter.OnShareRequestedListener listener = adapter.listener;
        if (listener == null) return;

        int position = parent.position;

        // Channel 0 shares to a friend, channel 1 to the moments feed
        if (id != R.id.ll_haoyou) {
            if (id == R.id.ll_pengyouquan) {
                listener.onShareRequested(adapter.articles.get(position), 1);
            }
        } else {
            listener.onShareRequested(adapter.articles.get(position), 0);
        }
    }
}
