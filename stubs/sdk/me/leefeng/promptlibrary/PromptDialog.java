// promptlibrary PromptDialog stand-in (UI library): shows an action sheet — a title and a column of buttons (the app's
// ui.prompt.ConfirmConfig), the cancel button last — over the activity; a tap calls the button's listener and closes the
// sheet with a short fade (ui.prompt.PromptDismissListener ends it).
package me.leefeng.promptlibrary;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.prompt.ConfirmConfig;
import ui.prompt.PromptConfig;
import ui.prompt.PromptDismissListener;

public class PromptDialog {

    private final Activity activity;
    private FrameLayout overlay;
    /** Set when the sheet was shown again while its fade-out ran, so the fade's end keeps it. */
    public boolean dismissCanceled;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertSheet(String title, ConfirmConfig cancel, ConfirmConfig... buttons) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        dismissCanceled = true;
        float density = activity.getResources().getDisplayMetrics().density;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(PromptConfig.getDefault().alpha / 2, 0, 0, 0));
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PromptConfig.getDefault().cancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * density);
        sheet.setPadding(pad, pad, pad, pad);
        if (title != null && !title.isEmpty()) {
            TextView t = new TextView(activity);
            t.setText(title);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.GRAY);
            sheet.addView(t);
        }
        if (buttons != null) {
            for (ConfirmConfig b : buttons) {
                sheet.addView(button(b, density));
            }
        }
        if (cancel != null) {
            View c = button(cancel, density);
            ((LinearLayout.LayoutParams) c.getLayoutParams()).topMargin = pad;
            sheet.addView(c);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(sheet, lp);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dismissCanceled = false;
    }

    private View button(final ConfirmConfig config, float density) {
        TextView b = new TextView(activity);
        b.setText(config.label);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(config.labelColor);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.labelSize);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(PromptConfig.getDefault().cornerRadius * density);
        b.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) density;
        b.setLayoutParams(lp);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (config.listener != null) {
                    config.listener.onClick(config);
                }
            }
        });
        return b;
    }

    /** Fades the sheet out; PromptDismissListener removes it at the end. */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(overlay, "alpha", 1f, 0f);
        fade.setDuration(150);
        fade.addListener(new PromptDismissListener(this));
        fade.start();
    }

    /** Removes the sheet at once. */
    public void dismissImmediately() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
