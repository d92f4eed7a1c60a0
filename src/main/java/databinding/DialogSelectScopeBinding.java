/*
 * Inflates dialog_select_scope and looks up its wheel and two buttons once, so callers use these
 * fields instead of calling findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import loopview.LoopView;

/**
 * View binding of dialog_select_scope: the wheel of scopes and its cancel and done buttons.
 */
public final class DialogSelectScopeBinding {
    private final View rootView;
    public final LoopView data;
    public final TextView btnCancel;
    public final TextView btnDone;

    private DialogSelectScopeBinding(View rootView) {
        this.rootView = rootView;
        this.data = rootView.findViewById(R.id.data);
        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
        this.btnDone = rootView.findViewById(R.id.btn_done);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogSelectScopeBinding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent, so the root's layout_ attributes are dropped
        // until a container adds it.
        return new DialogSelectScopeBinding(inflater.inflate(R.layout.dialog_select_scope, null, false));
    }
}
