/*
 * Reports a tap on the ll_pengyouquan layout to ShareSheetListener as R.id.ll_pengyouquan when one
 * is set; the ShareSheetDialog is not dismissed.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class ShareSheetMomentsClickListener implements View.OnClickListener {
    public final ShareSheetDialog dialog;

    public ShareSheetMomentsClickListener(ShareSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_pengyouquan);
        }
    }
}
