/*
 * Settings screen for the scrolling banner. It previews changes on its own ScrollTextView,
 * starting from the values in the launching intent. Six colour swatches set the preview's text
 * colour, and two seek bars set its size and scroll speed. The close button packs the edited text,
 * size, speed and colours into a RESULT_OK intent and finishes, so BulletChatActivity's
 * onActivityResult receives them.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.custom.ScrollTextView;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

public class BulletSettingActivity extends BaseActivity implements View.OnClickListener {


    private ScrollTextView scrollTextView;
    private ImageView closeBtn;
    private EditText editText;
    /**
     * Used as the defaults when the launching intent carries no speed or size: 5 and 20.
     */
    private int scrollSpeed = 5;
    private float scrollSize = 20;
    /**
     * Colours to return. Both start at 0, which the caller reads as "no change"; textColor is set
     * only in onClick.
     */
    private int textColor;
    private int textBgColor;

    // Sticky immersive fullscreen with the navigation bar hidden
    public void hideBottomUIMenu() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.activity_bullet_setting);
        scrollTextView = (ScrollTextView) findViewById(R.id.scrollText);
        closeBtn = (ImageView) findViewById(R.id.close);
        editText = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.rounded1).setOnClickListener(this);
        findViewById(R.id.rounded2).setOnClickListener(this);
        findViewById(R.id.rounded3).setOnClickListener(this);
        findViewById(R.id.rounded4).setOnClickListener(this);
        findViewById(R.id.rounded5).setOnClickListener(this);
        findViewById(R.id.rounded6).setOnClickListener(this);


        // Incoming extras are read by literal keys that match BulletChatActivity's constants; a
        // missing colour extra gives 0.
        scrollTextView.setTextSize(getIntent().getFloatExtra("scrollSize", scrollSize));
        // The speed is kept in the field because the close button returns it, while the size is
        // read back from the preview on close.
        scrollSpeed = getIntent().getIntExtra("scrollSpeed", scrollSpeed);
        scrollTextView.setSpeed(scrollSpeed);
        scrollTextView.setTextColor(getIntent().getIntExtra("textColor", 0));
        scrollTextView.setScrollTextBackgroundColor(getIntent().getIntExtra("textBgColor", 0));
        // Text goes into both the preview and the input box only when it is non-empty; otherwise
        // both keep their layout contents.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("textInput"))) {
            scrollTextView.setText(getIntent().getStringExtra("textInput"));
            editText.setText(getIntent().getStringExtra("textInput"));
        }

        // Returns the chosen settings to the caller
        closeBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The input text is sent even when empty; the caller then keeps its current text.
            intent.putExtra(BulletChatActivity.TEXT_INPUT_KEY, editText.getText().toString());
            // The size is read back from the preview rather than from scrollSize.
            intent.putExtra(BulletChatActivity.SCROLL_SIZE_KEY, scrollTextView.getTextSize());
            // scrollSpeed starts at the caller's speed, or 5 if none was sent, and follows the
            // speed bar.
            intent.putExtra(BulletChatActivity.SCROLL_SPEED_KEY, scrollSpeed);
            intent.putExtra(BulletChatActivity.TEXT_COLOR_KEY, textColor);
            intent.putExtra(BulletChatActivity.TEXT_BG_COLOR_KEY, textBgColor);
            // Under RESULT_OK, BulletChatActivity applies each value that is non-zero or
            // non-empty.
            setResult(RESULT_OK, intent);
            finish();
        });

        SeekBar textSizeBar = findViewById(R.id.text_size_seek_bar);
        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress goes straight to the preview as the text size. The listener fires for
                // programmatic changes as well as drags, since fromUser is ignored.
                scrollTextView.setTextSize(progress);
                scrollSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        SeekBar seekBar = findViewById(R.id.text_speed_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.v("progressprogress", "" + progress);
                // A progress of 0 sets the preview's speed to 0, but the caller ignores a returned
                // speed of 0 and keeps its own.
                scrollTextView.setSpeed(progress);
                scrollSpeed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each swatch recolours the preview and records the same colour in textColor for the
        // result; a view with none of these ids changes nothing.
        switch (view.getId()) {
            case R.id.rounded1:
                scrollTextView.setTextColor(Color.parseColor("#ffffff"));
                textColor = Color.parseColor("#ffffff");
                break;
            case R.id.rounded2:
                scrollTextView.setTextColor(Color.parseColor("#E93323"));
                textColor = Color.parseColor("#E93323");
                break;
            case R.id.rounded3:
                scrollTextView.setTextColor(Color.parseColor("#D96238"));
                textColor = Color.parseColor("#D96238");

                break;
            case R.id.rounded4:
                scrollTextView.setTextColor(Color.parseColor("#FDFE72"));
                textColor = Color.parseColor("#FDFE72");

                break;
            case R.id.rounded5:
                scrollTextView.setTextColor(Color.parseColor("#9AF8C4"));
                textColor = Color.parseColor("#9AF8C4");

                break;
            case R.id.rounded6:
                scrollTextView.setTextColor(Color.parseColor("#C84F72"));
                textColor = Color.parseColor("#C84F72");

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the status bar mode with false each time the screen starts, not only on
        // creation.
        StatusBarUtils.setStatusBarMode(this, false);

    }
}
