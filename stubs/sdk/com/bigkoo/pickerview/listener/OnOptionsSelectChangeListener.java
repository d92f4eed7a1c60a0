// Part of the PickerView stand-in (UI library): told the positions whenever a column of the picker moves.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
