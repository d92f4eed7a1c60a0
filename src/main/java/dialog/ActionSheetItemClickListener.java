/*
 * Row click handler for ActionSheetDialog that looks up the tapped text in the dialog's items by
 * position, passes it to the listener when one is set, then always dismisses.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
    public final ActionSheetDialog dialog;

    public ActionSheetItemClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onSelectItem(dialog.items.get(position), position);
        }
        dialog.dismiss();
    }
}
