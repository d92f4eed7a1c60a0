package com.zalvivex.tankeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * The app's host here: starts the stand-in server and the app under Robolectric from its launcher
 * activity (or -Dhost.activity=NAME), follows the activities it starts, prints the one on top and
 * saves a PNG of its screen (-Dhost.png). -Dhost.agree=true taps "agree" on the privacy dialog;
 * -Dhost.follow=false stays on the first activity.
 * Not a test: surefire runs it only when named with -Dtest=AppHost (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        int port = StubServer.start(Integer.getInteger("host.port", 0));
        System.setProperty("tanke.server", "http://127.0.0.1:" + port);
        try {
            String name = System.getProperty("host.activity", "com.zalvivex.tankeapp.activity.SplashActivity");
            if (name.startsWith(".")) name = "com.zalvivex.tankeapp" + name;
            // A screen opened by name skips the splash, which sets up the shared helpers (Hawk) once consent is given.
            if (System.getProperty("host.activity") != null) com.zalvivex.tankeapp.utils.AppUtils.init(org.robolectric.RuntimeEnvironment.getApplication());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity top = Robolectric.buildActivity(cls).setup().get();
            for (int hop = 0; hop < 5 && !"false".equals(System.getProperty("host.follow")); hop++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (Boolean.getBoolean("host.agree") && dialog != null && dialog.isShowing()) {
                    View sure = dialog.findViewById(R.id.dialog_btn_sure);
                    if (sure != null) sure.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                }
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                System.out.println("started: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                top = Robolectric.buildActivity(nextCls, next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Top activity: " + top.getClass().getName());
            save(top, System.getProperty("host.png", "target/screen.png"));
        } finally {
            StubServer.stop();
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + path);
    }
}
