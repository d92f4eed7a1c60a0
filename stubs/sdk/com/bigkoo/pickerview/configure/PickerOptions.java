// Part of the PickerView stand-in (UI library): the settings of one options or time picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int buildType;
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int dividerColor = 0xFFd5d5d5;
    public int textColorOut = 0xFFa8a8a8;
    public int textColorCenter = 0xFF2a2a2a;
    /**
     * cyclic1 is never read here, so wheels never wrap, while PickerView makes the first column
     * cyclic with it.
     */
    public boolean cyclic1;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isRestoreItem;
    public int textSizeContent = 18;
    public int option1;
    public int option2;
    public int option3;

    // time picker
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public boolean isDialog;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}
