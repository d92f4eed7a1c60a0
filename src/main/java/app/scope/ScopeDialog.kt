/*
 * Bottom-sheet picker that shows a wheel of strings and tracks the chosen entry. show copies the
 * list into items, resets the choice to index 0 and opens the sheet. ScopeItemListener then
 * updates selectedIndex and selectedItem as the wheel turns. The cancel and done buttons get click
 * listeners built around this dialog, and listener must be assigned before anything reads it.
 */
package app.scope

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivex.tankeapp.R
import databinding.DialogSelectScopeBinding

class ScopeDialog(
    val context: Context
) {
    val binding = DialogSelectScopeBinding.inflate(
        LayoutInflater.from(context)
    )

    val dialog = BottomSheetDialog(context).apply {
        setContentView(binding.root)
        // Makes the sheet's container transparent so that only the inflated layout's own
        // background shows; the call throws if that container is absent.
        findViewById<View>(
            R.id.design_bottom_sheet
        )!!.setBackgroundColor(
            context.resources.getColor(
                R.color.transparent
            )
        )
    }

    var selectedIndex = 0

    var selectedItem = ""

    val items = arrayListOf<String>()

    lateinit var listener: OnScopeSelectedListener

    init {
        binding.data.apply {
            u = false
            setListener(ScopeItemListener(this@ScopeDialog))
        }

        binding.btnCancel.apply {
            SecondClickListener(this@ScopeDialog).let { setOnClickListener(it) }
        }

        binding.btnDone.apply {
            FirstClickListener(this@ScopeDialog).let { setOnClickListener(it) }
        }
    }

    fun show(data: ArrayList<String>) {
        items.clear()
        items.addAll(data)
        binding.data.apply {
            setItems(data)
            // Each show starts the wheel at its first item, which stands chosen until it is turned.
            setCurrentPosition(0)
        }
        selectedIndex = 0
        // Requires a non-empty list, because data[0] throws otherwise.
        selectedItem = data[0]

        dialog.show()
    }

    interface OnScopeSelectedListener {
        fun selected(item: String, index: Int)
    }
}
