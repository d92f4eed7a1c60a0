// PickerView options picker stand-in (UI library): a dialog with one to three linked wheel columns (NumberPicker) showing
// the items (getPickerViewText() where the item has it, else toString()); moving a column calls the change listener,
// 确定 calls the select listener with the three positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        if (wheel1 != null) {
            refresh();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (options.context == null || items1 == null) {
            return;
        }
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(options.context);
        cancel.setText("取消");
        Button submit = new Button(options.context);
        submit.setText("确定");
        View gap = new View(options.context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(wheels);
        wheel2 = items2 != null ? newWheel(wheels) : null;
        wheel3 = items3 != null && items2 != null ? newWheel(wheels) : null;
        root.addView(wheels);
        refresh();
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(options.option1, options.option2, options.option3, v);
            }
            dismiss();
        });
        // Always shown in a Dialog here; PickerView uses a dialog only when isDialog is set, and
        // otherwise adds the picker to the activity's decor view.
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (picker == wheel1) {
                options.option1 = newVal;
                if (!options.isRestoreItem) {
                    options.option2 = 0;
                    options.option3 = 0;
                }
            } else if (picker == wheel2) {
                options.option2 = newVal;
                if (!options.isRestoreItem) {
                    options.option3 = 0;
                }
            } else {
                options.option3 = newVal;
            }
            refresh();
            if (options.optionsSelectChangeListener != null) {
                options.optionsSelectChangeListener.onOptionsSelectChanged(options.option1, options.option2, options.option3);
            }
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Fills the columns from the chosen positions, clamping each to its list. */
    private void refresh() {
        options.option1 = fill(wheel1, items1, options.option1);
        List<T> second = items2 != null && options.option1 < items2.size() ? items2.get(options.option1) : null;
        options.option2 = fill(wheel2, second, options.option2);
        List<T> third = null;
        if (items3 != null && options.option1 < items3.size()) {
            List<List<T>> byCity = items3.get(options.option1);
            third = byCity != null && options.option2 < byCity.size() ? byCity.get(options.option2) : null;
        }
        options.option3 = fill(wheel3, third, options.option3);
    }

    private int fill(NumberPicker wheel, List<T> items, int selected) {
        int count = items == null ? 0 : items.size();
        int pos = count == 0 ? 0 : Math.max(0, Math.min(selected, count - 1));
        if (wheel == null) {
            return pos;
        }
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(pos);
        return pos;
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
