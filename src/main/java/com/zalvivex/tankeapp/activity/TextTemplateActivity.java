/*
 * Lets the user pick one of three preset message templates and hands the choice back to the
 * calling activity. Tapping a row marks it with the selected icon, clears the other two, and
 * records its number (1 to 3) and the row's text. The confirm button returns both as a RESULT_OK
 * result; back closes without setting one.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

public class TextTemplateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * -1 means nothing is chosen yet, and confirm refuses to return a result while it holds that
     * value.
     */
    int position = -1;
    ImageView iv_one, iv_tow, iv_three;

    /**
     * Text of the chosen template, copied from the row's TextView when the row is tapped.
     */
    String string = "";

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // One handler serves the five clickable views registered in onCreate. Each row branch sets
        // exactly one icon to the selected drawable and the other two to the unselected one, so
        // only one row ever looks chosen.
        switch (v.getId()) {
            case R.id.ll_one:
                iv_one.setImageResource(R.drawable.xq_xz_c);
                iv_tow.setImageResource(R.drawable.xq_wxz_c);
                iv_three.setImageResource(R.drawable.xq_wxz_c);
                position = 1;
                string = ((TextView) findViewById(R.id.tv_one)).getText().toString();
                break;

            case R.id.ll_tow:
                iv_one.setImageResource(R.drawable.xq_wxz_c);
                iv_tow.setImageResource(R.drawable.xq_xz_c);
                iv_three.setImageResource(R.drawable.xq_wxz_c);
                position = 2;
                string = ((TextView) findViewById(R.id.tv_tow)).getText().toString();
                break;

            case R.id.ll_three:
                iv_one.setImageResource(R.drawable.xq_wxz_c);
                iv_tow.setImageResource(R.drawable.xq_wxz_c);
                iv_three.setImageResource(R.drawable.xq_xz_c);
                position = 3;
                string = ((TextView) findViewById(R.id.tv_three)).getText().toString();

                break;

            case R.id.tv_right:
                if (position == -1) {
                    showToast2("请选择");
                } else {
                    Intent intent = new Intent();
                    // The caller reads the choice from the position and string extras.
                    intent.putExtra("position", position);
                    intent.putExtra("string", string);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.iv_back:

                // No result is set here, so the caller receives the default cancelled result.
                finish();


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_text_template);
        (((TextView) findViewById(R.id.tv_title))).setText("短信模版");
        (((TextView) findViewById(R.id.tv_right))).setText("确定");
        (((TextView) findViewById(R.id.tv_right))).setVisibility(View.VISIBLE);
        (((TextView) findViewById(R.id.tv_right))).setTextSize(14);


        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_tow).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        // The icon views are looked up after the listeners are set. This works because clicks are
        // only delivered after onCreate returns.
        iv_one = findViewById(R.id.iv_one);
        iv_tow = findViewById(R.id.iv_tow);
        iv_three = findViewById(R.id.iv_three);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
