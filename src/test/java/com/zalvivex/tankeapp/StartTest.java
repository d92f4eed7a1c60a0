package com.zalvivex.tankeapp;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.MainActivity;
import com.zalvivex.tankeapp.activity.SplashActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.io.FileReader;
import java.util.Properties;

import app.dialog.PrivacyDialog;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: splash with its privacy consent, then the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Built with no phone, so before each test the rule resets the search-record database
     * singleton and starts the server with nobody signed in; it stops the server afterwards.
     */
    @Rule
    public final Server server = new Server();

    @Test
    public void firstRunAsksConsentAndAgreeingGoesOnToSignIn() {
        // setup() runs the whole lifecycle through resume, so on a first run the consent dialog is
        // already showing when this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_btn_sure).performClick();

        // startedOne gives null unless the splash started LoginActivity, so the following
        // assertion only passes after that screen was started.
        Intent next = startedOne(splash, LoginActivity.class);
        assertTrue(next.getBooleanExtra("extra_from_privacy_agree", false));
        assertTrue(splash.isFinishing());
        // Agreeing stores a non-empty AGREED value.
        assertTrue(!SessionCache.getInstance().getString("AGREED").isEmpty());
    }

    @Test
    public void decliningAndExitingKeepsConsentOff() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first cancel does not exit; it opens a second dialog whose cancel button closes the
        // splash.
        latestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        // the second dialog asks to go back or exit
        latestDialog().findViewById(R.id.dialog_btn_cancel).performClick();

        assertTrue(splash.isFinishing());
        // With consent declined, AGREED stays the empty string and no screen is started.
        assertEquals("", SessionCache.getInstance().getString("AGREED"));
        assertEquals(null, started(splash));
    }

    @Test
    public void laterRunsOpenTheMainShellWithItsTabs() {
        // A non-empty AGREED counts as consent already given, so the splash shows no dialog.
        SessionCache.getInstance().putString("AGREED", "1234567");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by one second so the splash's delayed step runs and
        // starts the next screen.
        later(1000);

        MainActivity main = next(splash, MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab_one).getVisibility());
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertNotNull(pager.getAdapter());
        assertEquals(5, pager.getAdapter().getCount());

        main.findViewById(R.id.ll_tab_four).performClick();
        // The fourth tab's button selects page 2 of the five-page pager.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aSignedInStartAppliesTheMapKeyTheServerServes() throws Exception {
        Properties params = new Properties();
        params.load(new FileReader("stubs/server/data/systemparams.properties", java.nio.charset.StandardCharsets.UTF_8));
        signIn(newPhone());
        // the app opened again with its session
        RuntimeEnvironment.getApplication().onCreate();
        // Waits up to about 30 s while the looper and threads run, because the key arrives through
        // a background request.
        await(() -> !SessionCache.getInstance().getString("amap_api_key_cached").isEmpty());
        assertEquals(params.getProperty("gaode"), SessionCache.getInstance().getString("amap_api_key_cached"));
    }

    @Test
    public void aSignedInStartReportsTheDeviceAndKeepsItsIds() throws Exception {
        signIn(newPhone());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        later(1000);
        next(splash, MainActivity.class);

        String registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The last-uploaded id is written only after the upload, so waiting on it orders the
        // checks after the report.
        await(() -> registrationId.equals(prefs.getString("last_uploaded_jpush", "")));
        assertEquals(registrationId, prefs.getString("jiguang_id_last_reported", ""));
        // the server keeps the device on the signed-in account
        JSONObject user = appUser();
        assertEquals(registrationId, user.getString("jiguang_id"));
        assertEquals(Build.BRAND + " " + Build.MODEL, user.getString("equipment_name"));
    }

    /** Started without a network, the main shell says so and closes rather than stay blank. */
    @Test
    public void offlineTheMainShellSaysSoAndCloses() {
        // Setting no active network makes the app see itself as offline before the activity is
        // created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Only create() is run, so the test checks that the activity finishes during onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        // toast() idles the main looper first, since the toast is posted rather than shown at
        // once.
        assertEquals("网络错误", toast());
    }
}
