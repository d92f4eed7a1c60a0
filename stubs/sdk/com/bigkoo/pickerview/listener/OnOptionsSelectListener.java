// Part of the PickerView stand-in (UI library): told the chosen positions when the picker's confirm button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
