/*
 * Exercises the sensitive-word checker and the hand-held bullet screen with its settings screen.
 * check() opens a new SensitiveWordsActivity, types the text, taps the check button and returns
 * the activity. Each test then waits on its result label, spinner or toast. The bullet test runs
 * the flow by hand: it calls the receiver that opens the settings, builds BulletSettingActivity
 * from the captured intent, and passes the settings result back to the bullet screen.
 */
package com.zalvivex.tankeapp.content;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BulletChatActivity;
import com.zalvivex.tankeapp.activity.BulletSettingActivity;
import com.zalvivex.tankeapp.activity.SensitiveWordsActivity;
import com.zalvivex.tankeapp.custom.ScrollTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The text tools: the sensitive-word check and the hand-held bullet screen. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    @Rule
    public final Server server = new Server("13700000501");

    /**
     * Builds a new activity on every call, so two checks in one test share no screen state.
     */
    private SensitiveWordsActivity check(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveWordsActivity.class)
                .putExtra("navigationItemtitle", "敏感词检测").putExtra("mark_name", "敏感词检测");
        SensitiveWordsActivity check = Robolectric.buildActivity(SensitiveWordsActivity.class, intent).setup().get();
        ((EditText) check.findViewById(R.id.et_content)).setText(text);
        // tv_lktq is the control that starts the check.
        check.findViewById(R.id.tv_lktq).performClick();
        return check;
    }

    @Test
    public void theCheckMarksTheListedWordsTheTextHolds() throws Exception {
        TextView words = check("本店产品全网第一，效果最好").findViewById(R.id.tv_words);
        // The result comes back asynchronously. The expected label gives the count, 2, and the
        // words found, 第一 and 最好, in that order.
        await(() -> words.getText().toString().equals("存在 2 风险词： 第一 , 最好"));

        TextView clean = check("欢迎到店咨询").findViewById(R.id.tv_words);
        // A text containing none of the listed words gets the no-risk-word label.
        await(() -> clean.getText().toString().equals("未查询到风险词"));
    }

    @Test
    public void aCheckThatCannotReachTheServerStopsItsSpinner() throws Exception {
        // With the stub server stopped the request fails. The loading view must still be hidden,
        // and the network-failure toast must show.
        StubServer.stop();
        SensitiveWordsActivity check = check("欢迎到店咨询");
        await(() -> check.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
        assertEquals("网络请求失败，请稍后重试", toast());
    }

    @Test
    public void anEmptyTextIsNotChecked() throws Exception {
        // An empty text is refused with the 请输入文案内容 toast.
        check("");
        await(() -> "请输入文案内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBulletScreenShowsTheTextAndColourSetInItsSettings() throws Exception {
        BulletChatActivity bullet = Robolectric.buildActivity(BulletChatActivity.class).setup().get();
        // The drawer's settings button broadcasts "setting1"; the screen's receiver for it opens the settings.
        ((BroadcastReceiver) field(bullet, "receiver2")).onReceive(bullet, new Intent("setting1"));
        // The settings screen is started for a result. Its intent is captured so that the settings
        // activity can be built from it and the result routed back.
        ShadowActivity.IntentForResult settingsIntent = shadowOf(bullet).getNextStartedActivityForResult();
        BulletSettingActivity settings = Robolectric.buildActivity(BulletSettingActivity.class, settingsIntent.intent).setup().get();
        ((EditText) settings.findViewById(R.id.text_input)).setText("欢迎光临");
        // rounded2 chooses the colour that is checked at the end as #E93323.
        settings.findViewById(R.id.rounded2).performClick();
        // Closing must set RESULT_OK, with the entered text and the chosen colour in the result
        // intent.
        settings.findViewById(R.id.close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Robolectric does not pass results between activities by itself, so the settings result
        // is handed to the bullet screen here.
        shadowOf(bullet).receiveResult(settingsIntent.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        ScrollTextView text = bullet.findViewById(R.id.scrollText);
        assertEquals("欢迎光临", text.getText());
        assertEquals(Color.parseColor("#E93323"), text.getTextColor());
    }

    @Test
    public void closingTheBulletSettingsKeepsTheSpeedTheyWereGiven() {
        // Only the speed 9 is passed in. Because getIntExtra defaults to 0 below, a speed lost on
        // closing makes the test fail.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BulletSettingActivity.class).putExtra("scrollSpeed", 9);
        BulletSettingActivity settings = Robolectric.buildActivity(BulletSettingActivity.class, open).setup().get();
        settings.findViewById(R.id.close).performClick();
        assertEquals(9, shadowOf(settings).getResultIntent().getIntExtra(BulletChatActivity.SCROLL_SPEED_KEY, 0));
    }
}
