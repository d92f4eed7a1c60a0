// PickerView time picker stand-in (UI library): a bar (取消, the title "tvTitle", 确定) over one NumberPicker wheel for
// each shown field of year, month, day, hours, minutes, seconds, between startDate and endDate; moving a wheel calls
// the change listener, 确定 calls the select listener with the chosen date. In dialog mode it is built into a Dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    private Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        current = Calendar.getInstance();
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();
        rootView = new FrameLayout(options.context);
        contentContainer = new LinearLayout(options.context);
        ((LinearLayout) contentContainer).setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(options.context);
        cancel.setText("取消");
        cancel.setTextSize(options.textSizeSubmitCancel);
        TextView title = new TextView(options.context);
        title.setId(options.context.getResources().getIdentifier("tvTitle", "id", options.context.getPackageName()));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(options.textSizeTitle);
        Button submit = new Button(options.context);
        submit.setText("确定");
        submit.setTextSize(options.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        contentContainer.addView(bar);
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = newWheel(row, i);
            }
        }
        contentContainer.addView(row);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refresh();
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(this::returnData);
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
        }
    }

    /** The chosen date goes to the select listener; the listener decides to dismiss. */
    private void returnData(View v) {
        // Unlike PickerView, which dismisses itself after calling the listener, the picker stays
        // open here until the listener dismisses it.
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), v);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (options.context instanceof android.app.Activity && rootView.getParent() == null) {
            ViewGroup decor = (ViewGroup) ((android.app.Activity) options.context).getWindow().getDecorView();
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private NumberPicker newWheel(LinearLayout parent, final int index) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int field = FIELDS[index];
            int value = field == Calendar.MONTH ? newVal - 1 : newVal;
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                // keep the day valid in the new month
                int day = current.get(Calendar.DAY_OF_MONTH);
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(field, value);
                current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                current.set(field, value);
            }
            clamp();
            refresh();
            if (options.timeSelectChangeListener != null) {
                options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
            }
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void clamp() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    /** Sets each wheel's range (years from the range, the rest from the calendar) and value. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min;
            int max;
            if (field == Calendar.YEAR) {
                // With no range set, years here span 50 either side of the shown date;
                // PickerView's default years are fixed at 1900 to 2100.
                min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 50;
                max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 50;
            } else {
                min = current.getActualMinimum(field) + offset;
                max = current.getActualMaximum(field) + offset;
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(current.get(field) + offset);
        }
    }
}
