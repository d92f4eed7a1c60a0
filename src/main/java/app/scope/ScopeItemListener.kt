/*
 * Wheel selection callback that writes the chosen index and its string back into the dialog, then
 * broadcasts an intent with the action "Vibrator".
 */
package app.scope

import android.content.Intent
import loopview.OnItemSelectedListener

class ScopeItemListener(
    private val scopeDialog: ScopeDialog
) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        scopeDialog.selectedIndex = index
        scopeDialog.items[index].also{
            scopeDialog.selectedItem = it
        }
        val intent = Intent()
        intent.setAction("Vibrator")
        scopeDialog.context.sendBroadcast(intent)
    }
}
