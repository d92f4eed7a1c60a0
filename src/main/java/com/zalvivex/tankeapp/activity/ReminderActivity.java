/*
 * Shows the agreement prompt before login. Two texts carry tappable titles, and each opens
 * X5WebViewActivity with a TITLE extra naming the page to show. Agreeing stores a value under
 * "AGREED" in SessionCache, opens LoginActivity and closes this screen. Declining only closes the
 * screen.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;

public class ReminderActivity extends BaseActivity {

    TextView textview1,textview2,tvTongyi,tvButongyi;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        tvTongyi = findViewById(R.id.tv_tongyi);
        tvButongyi = findViewById(R.id.tv_butongyi);

        // LinkMovementMethod is needed for the ClickableSpan handlers to receive taps; without it
        // the text only looks like links.
        textview1.setText(getClickableSpan());
        textview1.setMovementMethod(LinkMovementMethod.getInstance());


        textview2.setText(getClickableSpan1());
        textview2.setMovementMethod(LinkMovementMethod.getInstance());

        // Draws the decline label underlined through its paint, since that label has no spans.
        tvButongyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);




        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is stored before login starts. finish() then removes this screen so
                // that Back does not return to it.
                SessionCache.getInstance().putString("AGREED","1234567");
                startActivity(new Intent(ReminderActivity.this,LoginActivity.class));
                finish();
            }
        });

        tvButongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Indices are character offsets with an exclusive end. 11..17 covers "《用户协议》" including both
     * brackets, and 18..24 covers "《隐私政策》". If the sentence changes, each range must be counted
     * again, or the underline, color and tap area will cover the wrong characters.
     */
    private SpannableString getClickableSpan() {
        SpannableString spannableString = new SpannableString("我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款，其中的重点条款已为您标注。");
        spannableString.setSpan(new UnderlineSpan(), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //  用户协议
                startActivity(new Intent(ReminderActivity.this, X5WebViewActivity.class).putExtra("TITLE", "用户使用协议"));
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //  隐私协议
                startActivity(new Intent(ReminderActivity.this, X5WebViewActivity.class).putExtra("TITLE", "隐私政策"));
            }
        }, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Same layout as getClickableSpan on a shorter sentence: 4..10 covers "《用户协议》" and 11..17
     * covers "《隐私政策》", again with an exclusive end and each range shared by the underline, click
     * and color spans.
     */
    private SpannableString getClickableSpan1() {
        SpannableString spannableString = new SpannableString("您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击 同意并继续 开始接受我们的服务。");
        spannableString.setSpan(new UnderlineSpan(), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //  用户协议
                startActivity(new Intent(ReminderActivity.this, X5WebViewActivity.class).putExtra("TITLE", "用户使用协议"));
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //  隐私协议
                startActivity(new Intent(ReminderActivity.this, X5WebViewActivity.class).putExtra("TITLE", "隐私政策"));
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
