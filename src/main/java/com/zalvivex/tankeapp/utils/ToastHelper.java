package com.zalvivex.tankeapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivex.tankeapp.R;

/** Toast presentation helper. */
public final class ToastHelper {

    public static final int backgroundColor;
    public static final int backgroundResId;
    public static final int textColor;
    public static Toast currentToast;

    static {
        // Runs on first use of ToastHelper, so ImageLoader.getAppContext() must already return a
        // context.
        float scale = ImageLoader.getAppContext().getResources().getDisplayMetrics().density;
        backgroundColor = 301989888;
        backgroundResId = -1;
        textColor = 301989888;
        new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels the previous toast so only one from this helper shows at a time. currentToast is
     * unsynchronised static state, so calls belong on one thread.
     */
    public static void showToast(int duration, String msg) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }

        View toastView;
        // 301989888 serves as the "no colour set" value for both colours.
        if (textColor == 301989888) {
            currentToast = Toast.makeText(ImageLoader.getAppContext(), msg, duration);
        } else {
            SpannableString toastText = new SpannableString(msg);
            toastText.setSpan(new ForegroundColorSpan(textColor), 0, toastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentToast = Toast.makeText(ImageLoader.getAppContext(), toastText, duration);
        }

        toastView = currentToast.getView();
        if (backgroundResId != -1) {
            toastView.setBackgroundResource(backgroundResId);
        } else if (backgroundColor != 301989888) {
            toastView.setBackgroundColor(backgroundColor);
        }

        LayoutInflater inflater = (LayoutInflater) ImageLoader.getAppContext().getSystemService("layout_inflater");
        View widget_toast_black = inflater.inflate(R.layout.widget_toast_black, null);
        ((TextView) widget_toast_black.findViewById(R.id.tv_title)).setText(msg);
        currentToast.setView(widget_toast_black);
        // The toast is centred with no offset.
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }
}
