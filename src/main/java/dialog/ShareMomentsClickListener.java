/*
 * Reports a tap on the ll_pengyouquan layout to ShareListener as R.id.ll_pengyouquan when a
 * listener is set; it does not dismiss the dialog.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class ShareMomentsClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public ShareMomentsClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_pengyouquan);
        }
    }
}
