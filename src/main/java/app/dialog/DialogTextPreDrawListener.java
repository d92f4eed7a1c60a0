/*
 * Runs before each draw of MessageDialog's content text, because line count is only known after
 * layout. One line is centered, more lines are left-aligned and vertically centered, and returning
 * true lets the draw go ahead.
 */
package app.dialog;

import android.view.Gravity;
import android.view.ViewTreeObserver;

public final class DialogTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MessageDialog dialog;

    public DialogTextPreDrawListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPreDraw() {
        if (dialog.contentText.getLineCount() == 1) {
            dialog.contentText.setGravity(Gravity.CENTER);
        } else {
            dialog.contentText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        return true;
    }
}
