/*
 * Drives the cloned-voice screens under Robolectric against the stub server held by the Server
 * rule. The list screen starts the make screen for a result, the make screen gets its sample back
 * from the recorder screen, and the list loads again once the make screen's result is handed back.
 * setUp fixes the media length before any screen plays the sample. The record helper must run
 * before the name, gender and submit steps, since each of them assumes the sample is already
 * shown. Only the test that expects a successful submission grants thirty digital minutes first;
 * an account without minutes meets the recharge offer.
 */
package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DigitalHumanRechargeActivity;
import com.zalvivex.tankeapp.activity.MakeCloneVoiceActivity;
import com.zalvivex.tankeapp.activity.MyCloneVoiceListActivity;
import com.zalvivex.tankeapp.activity.RecoardVoiceActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.dialog.TipDialog2;
import stub.server.StubServer;

/** Cloned voices, from "选择克隆声音" of the digital human screen: made from a recording and listed; their rules. */
@RunWith(RobolectricTestRunner.class)
public class CloneVoiceTest {

    /**
     * The rule is built without an account, so every test here signs in its own user through
     * signIn before opening a screen.
     */
    @Rule
    public final Server server = new Server();

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer the screens open reports a 20 000 ms duration with no preparation
        // delay, so the recorded sample plays as 20 s no matter what bytes the file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /** "在线录制声音" on the make screen: the recorder hands back a 20 s sample. */
    private void record(MakeCloneVoiceActivity make) throws Exception {
        // waybg2 is the online-recording choice; the recorder must have been started for a result,
        // and its intent is kept so that the reply below can be matched to it.
        click(make, R.id.waybg2);
        ShadowActivity.IntentForResult recorder = startedForResult(make, RecoardVoiceActivity.class);
        // The reply's localUrl has to point at a file that exists, so 4096 zero bytes are written
        // to the external cache first; the sample's length comes from the media info set in setUp,
        // not from these bytes.
        File sample = new File(make.getExternalCacheDir(), "recording.m4a");
        try (FileOutputStream out = new FileOutputStream(sample)) {
            out.write(new byte[4096]);
        }
        // receiveResult matches the reply to the recorder's intent; the reply gives a title, an
        // empty url, a creation time and localUrl pointing at the file just written.
        shadowOf(make).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent()
                .putExtra("title", "clone_audio.m4a").putExtra("url", "").putExtra("create_time", "2025-01-01 10:00:00")
                .putExtra("localUrl", sample.getAbsolutePath()));
        // Once the sample is in, the player box replaces the recording choice, and the callers'
        // name, gender and submit steps depend on this state.
        assertEquals(View.VISIBLE, make.findViewById(R.id.audioplayer_bg).getVisibility());
        assertEquals(View.GONE, make.findViewById(R.id.waybg2).getVisibility());
    }

    /**
     * The alert appears only after the server answers, not during the click, so this polls until
     * the newest AlertDialog is showing; callers then read its title and press its positive
     * button.
     */
    private static AlertDialog awaitAlert() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void oneIsMadeFromARecordingAndListed() throws Exception {
        signIn(MEMBER);
        // Thirty minutes are granted before the list opens so that the later submission is
        // accepted; the list starts with the stub's two voices.
        StubServer.grant(MEMBER, "digital_time", "30");
        MyCloneVoiceListActivity list = Robolectric.buildActivity(MyCloneVoiceListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_ListView);
        awaitRows(rows, 2);

        click(list, R.id.create_btn);
        // A one-slot array lets nextForResult hand back the list's started intent along with the
        // make screen, so returnResult can use it later.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MakeCloneVoiceActivity make = nextForResult(list, MakeCloneVoiceActivity.class, started);
        record(make);
        type(make, R.id.name_fd, "销售小王");
        click(make, R.id.gender_btn);
        // The gender button opens a choice whose label is then clicked, and gender_fd shows the
        // picked label.
        clickLabel(make, "男");
        assertEquals("男", text(make, R.id.gender_fd));
        click(make, R.id.start_btn);
        AlertDialog done = awaitAlert();
        assertEquals("恭喜您提交成功，请返回克隆声音列表查看", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the make screen; later(10) gives that click's work time to
        // run before isFinishing is checked.
        later(10);
        assertTrue(make.isFinishing());

        // the list reloads with the new voice first, still being cloned
        returnResult(list, started[0], make);
        // Three rows means the new voice was added to the stub's two, and it sits first.
        awaitRows(rows, 3);
        View first = row(rows, 0);
        assertEquals("销售小王", text(first, R.id.name_lb));
        // a voice still being cloned cannot be picked
        first.findViewById(R.id.select_btn).performClick();
        // The select tap on the still-cloning row was refused, so the confirm button finds no
        // voice checked and shows the prompt.
        click(list, R.id.right_btn);
        awaitToast("请勾选您的克隆声音");
    }

    @Test
    public void deletingTheLastVoiceLeavesNoRowShown() throws Exception {
        signIn(MEMBER);
        MyCloneVoiceListActivity list = open(MyCloneVoiceListActivity.class);
        ListView rows = list.findViewById(R.id.lv_ListView);
        // Each pass waits for the expected count, two and then one, deletes the first row and
        // confirms through the sureButton of TipDialog2.
        for (int left = 2; left > 0; left--) {
            awaitRows(rows, left);
            row(rows, 0).findViewById(R.id.btnDelete).performClick();
            ((TipDialog2) latestDialog()).sureButton.performClick();
        }
        await(() -> list.findViewById(R.id.ll_enpty).getVisibility() == View.VISIBLE);
        // later(100) lets the list settle before checking that the ListView holds no child views,
        // so an emptied adapter leaves no old row drawn behind the empty view.
        later(100);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void withoutMinutesCloningOffersTheRecharge() throws Exception {
        // This account is given no minutes, so the submission below is turned down with the
        // recharge alert.
        signIn("13900000711");
        MakeCloneVoiceActivity make = Robolectric.buildActivity(MakeCloneVoiceActivity.class).setup().get();
        record(make);
        type(make, R.id.name_fd, "我的声音");
        click(make, R.id.gender_btn);
        clickLabel(make, "女");
        click(make, R.id.start_btn);
        AlertDialog refused = awaitAlert();
        assertEquals("数字人时长不足，请先充值", shadowOf(refused).getTitle().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(10);
        next(make, DigitalHumanRechargeActivity.class);
        // The make screen stays open instead of finishing, unlike after a successful submission.
        assertFalse(make.isFinishing());
    }

    @Test
    public void theNameAndGenderAreAskedFirst() throws Exception {
        signIn(MEMBER);
        MakeCloneVoiceActivity make = Robolectric.buildActivity(MakeCloneVoiceActivity.class).setup().get();
        record(make);
        // The checks run in a fixed order: the name first, then the gender, each blocking the
        // submission with its own toast.
        click(make, R.id.start_btn);
        awaitToast("请输入音色名称");
        type(make, R.id.name_fd, "我的声音");
        click(make, R.id.start_btn);
        awaitToast("请选择音频所属性别");
        // deleting the sample brings the two ways of getting one back
        click(make, R.id.delete_btn);
        assertEquals(View.VISIBLE, make.findViewById(R.id.waybg1).getVisibility());
        // Deleting the sample also clears the name typed above, as the empty name_fd shows.
        assertEquals("", text(make, R.id.name_fd));
    }
}
