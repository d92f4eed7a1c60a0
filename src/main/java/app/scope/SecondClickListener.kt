package app.scope

import android.view.View

/**
 * "Cancel": closes the sheet without reporting.
 */
class SecondClickListener(
    private val scopeDialog: ScopeDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        scopeDialog.dialog.dismiss()
    }
}
