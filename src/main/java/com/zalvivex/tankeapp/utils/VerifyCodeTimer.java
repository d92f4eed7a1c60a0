/*
 * Runs a 60-second countdown on a resend-code TextView, ticking about once a second. Each tick
 * makes the view unclickable and shows the seconds left, and onFinish restores the label and
 * clickability. The view with id ver_btn keeps translucent white text throughout; any other view
 * turns gray while counting and blue when done.
 */
package com.zalvivex.tankeapp.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

public final class VerifyCodeTimer extends CountDownTimer {
    public final TextView textView;

    public VerifyCodeTimer(TextView textView) {
        super(60000L, 1000L);
        this.textView = textView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // Text color is chosen by view id, so the same timer class serves both button styles.
        if (this.textView.getId() == R.id.ver_btn) {
            this.textView.setTextColor(Color.argb(204, 255, 255, 255));
        } else {
            this.textView.setTextColor(Color.parseColor("#217BFB"));
        }
        this.textView.setText("发送验证码");
        this.textView.setClickable(true);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        // Integer division truncates, so 59,500 ms remaining shows 59.
        this.textView.setText((millisUntilFinished / 1000) + "S后可以重发");
        if (this.textView.getId() == R.id.ver_btn) {
            this.textView.setTextColor(Color.argb(204, 255, 255, 255));
        } else {
            this.textView.setTextColor(Color.parseColor("#999999"));
        }
        new SpannableString(this.textView.getText().toString()).setSpan(new ForegroundColorSpan(Color.GRAY), 0, this.textView.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
