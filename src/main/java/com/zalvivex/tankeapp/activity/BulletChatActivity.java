/*
 * Shows a full-screen scrolling text banner in a ScrollTextView, with an IndustrialFragment3 in a
 * side drawer that opens on creation and on every resume. Two broadcast receivers react to the
 * actions "back1" and "setting1". The first finishes the activity. The second sends the banner's
 * text, size, speed and colours to BulletSettingActivity and waits for a result. onActivityResult
 * copies the returned values back onto the banner, and the instance-state callbacks save and
 * restore the same five values under the same keys.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.custom.ScrollTextView;

public class BulletChatActivity extends AppCompatActivity {


    private ScrollTextView scrollTextView;


    /**
     * Request code for the settings screen; onActivityResult applies returned values only when
     * this code comes back with RESULT_OK.
     */
    public final static int REQUEST_SETTING_CODE = 1;
    /**
     * These keys name the extras and the saved state. BulletSettingActivity writes its result with
     * these constants but reads its incoming extras by the same literal strings, so both must stay
     * in step.
     */
    public static final String SCROLL_SIZE_KEY = "scrollSize";
    public static final String SCROLL_SPEED_KEY = "scrollSpeed";
    public static final String TEXT_COLOR_KEY = "textColor";
    public static final String TEXT_BG_COLOR_KEY = "textBgColor";
    public static final String TEXT_INPUT_KEY = "textInput";
    DrawerLayout drawerLayout;

    // Sticky immersive fullscreen with the navigation bar hidden
    public void hideBottomUIMenu() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    /**
     * Finishes this screen when a broadcast with action "back1" arrives; onCreate registers it
     * with a filter for that action only.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("back1")) {
                finish();
            }
        }
    };


    // Opens the settings screen with the current scroll text state
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setting1")) {
                Intent settingsIntent = new Intent(BulletChatActivity.this, BulletSettingActivity.class);
                settingsIntent.putExtra(TEXT_INPUT_KEY, scrollTextView.getText());
                settingsIntent.putExtra(SCROLL_SIZE_KEY, scrollTextView.getTextSize());
                settingsIntent.putExtra(SCROLL_SPEED_KEY, scrollTextView.getSpeed());
                settingsIntent.putExtra(TEXT_COLOR_KEY, scrollTextView.getTextColor());
                settingsIntent.putExtra(TEXT_BG_COLOR_KEY, scrollTextView.getBackgroundColor());
                startActivityForResult(settingsIntent, REQUEST_SETTING_CODE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the settings screen closes, so
        // the drawer is shown again even if the user had closed it.
        drawerLayout.openDrawer(drawerContent);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scrolling resumes before the request code is checked, so it restarts even when the
        // settings screen was left without a result.
        scrollTextView.setPauseScroll(false);
        if (requestCode == REQUEST_SETTING_CODE && resultCode == RESULT_OK) {
            // Each value defaults to 0, and 0 means "leave unchanged". If no colour swatch was
            // tapped, the settings screen returns textColor 0 and the banner keeps its colour. A
            // speed bar moved to 0 is likewise not applied.
            int scrollSpeed = data.getIntExtra(SCROLL_SPEED_KEY, 0);
            if (0 != scrollSpeed) {
                scrollTextView.setSpeed(scrollSpeed);
            }
            float scrollSize = data.getFloatExtra(SCROLL_SIZE_KEY, 0);
            if (0 != scrollSize) {
                scrollTextView.setTextSize(scrollSize);
            }
            int textColor = data.getIntExtra(TEXT_COLOR_KEY, 0);
            if (0 != textColor) {
                scrollTextView.setTextColor(textColor);
            }
            int textBgColor = data.getIntExtra(TEXT_BG_COLOR_KEY, 0);
            if (0 != textBgColor) {
                scrollTextView.setScrollTextBackgroundColor(textBgColor);
            }
            if (!TextUtils.isEmpty(data.getStringExtra(TEXT_INPUT_KEY))) {
                scrollTextView.setText(data.getStringExtra(TEXT_INPUT_KEY));
            }

        }
    }

    IndustrialFragment3 fragment3;
    /**
     * The drawer child that holds fragment3; openDrawer, closeDrawer and isDrawerOpen all target
     * this view.
     */
    FrameLayout drawerContent;
    boolean first;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.activity_bullet_chat);

        // Registered here so that a broadcast with action "back1" or "setting1" closes this screen
        // or opens the settings.
        IntentFilter intentFilter1 = new IntentFilter("back1");
        registerReceiver(receiver1, intentFilter1);

        IntentFilter intentFilter2 = new IntentFilter("setting1");
        registerReceiver(receiver2, intentFilter2);


        scrollTextView = (ScrollTextView) findViewById(R.id.scrollText);


        fragment3 = new IndustrialFragment3();
        drawerContent = findViewById(R.id.drawer_content);
        drawerLayout = findViewById(R.id.drawer_layout);


        FragmentManager fm = getSupportFragmentManager();

        // The fragment gets an empty "departmentName" argument, set before the transaction
        // commits.
        Bundle args = new Bundle();
        args.putString("departmentName", "");
        fragment3.setArguments(args);
        FragmentTransaction ft = fm.beginTransaction();

        // replace removes any fragment already in drawer_content and adds this new instance in its
        // place.
        ft.replace(R.id.drawer_content, fragment3);

        ft.commit();

        drawerLayout.openDrawer(drawerContent);

        // Toggles the side drawer
        findViewById(R.id.ll_lelative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(drawerContent))
                    drawerLayout.closeDrawer(drawerContent);
                else {
                    drawerLayout.openDrawer(drawerContent);
                }

            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The five values are saved under the settings keys and read back by type: text as String,
        // size as float, the rest as int.
        outState.putString(TEXT_INPUT_KEY, scrollTextView.getText());
        outState.putFloat(SCROLL_SIZE_KEY, scrollTextView.getTextSize());
        outState.putInt(SCROLL_SPEED_KEY, scrollTextView.getSpeed());
        outState.putInt(TEXT_COLOR_KEY, scrollTextView.getTextColor());
        outState.putInt(TEXT_BG_COLOR_KEY, scrollTextView.getBackgroundColor());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Unlike onActivityResult, every saved value is applied as is, with no check for 0 or
        // empty text.
        scrollTextView.setText(savedInstanceState.getString(TEXT_INPUT_KEY));
        scrollTextView.setTextSize(savedInstanceState.getFloat(SCROLL_SIZE_KEY));
        scrollTextView.setSpeed(savedInstanceState.getInt(SCROLL_SPEED_KEY));
        scrollTextView.setTextColor(savedInstanceState.getInt(TEXT_COLOR_KEY));
        scrollTextView.setBackgroundColor(savedInstanceState.getInt(TEXT_BG_COLOR_KEY));
    }
}
