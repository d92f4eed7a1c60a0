package app.scope

import android.view.View

/**
 * "Done": reports the wheel's current item and closes the sheet.
 */
class FirstClickListener(
    private val scopeDialog: ScopeDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        scopeDialog.listener.selected(scopeDialog.selectedItem, scopeDialog.selectedIndex)
        scopeDialog.dialog.dismiss()
    }
}
