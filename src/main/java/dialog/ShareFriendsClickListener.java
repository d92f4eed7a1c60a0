/*
 * Reports a tap on the ll_haoyou layout to ShareListener as R.id.ll_haoyou when a listener is set;
 * the dialog stays open.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class ShareFriendsClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public ShareFriendsClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_haoyou);
        }
    }
}
