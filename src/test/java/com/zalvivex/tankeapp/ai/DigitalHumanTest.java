/*
 * Drives the digital-human screens under Robolectric against the stub server the Server rule
 * starts for MEMBER. openList enters through the tool's home, waits for its minute counter to read
 * 0, and opens the list of the stub's two digital humans. The make test then runs the chain of
 * make screen, album picker, cloned-voice list and recharge offer, handing each result back
 * through the intent saved by nextForResult. Minutes are granted on the stub only midway through
 * that test, so the same submission is first refused and then accepted. The last two tests stop
 * the stub to check that a failed download and a failed list load close their progress views.
 */
package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DigitalHumanHomeActivity;
import com.zalvivex.tankeapp.activity.DigitalHumanListActivity;
import com.zalvivex.tankeapp.activity.DigitalHumanRechargeActivity;
import com.zalvivex.tankeapp.activity.MakeDigitalHumanActivity;
import com.zalvivex.tankeapp.activity.MyCloneVoiceListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.server.StubServer;

/** Digital humans, from the tool "数字人": the list, making one from an uploaded video, its rules. */
@RunWith(RobolectricTestRunner.class)
public class DigitalHumanTest {

    /**
     * The rule is given MEMBER, and no test here calls signIn.
     */
    @Rule
    public final Server server = new Server(MEMBER);

    @Before
    public void setUp() throws Exception {
        // Every MediaPlayer reports 20 000 ms with no preparation delay, so the picked training
        // video and voices get a length without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /** The tool's home as MainTowFragment starts it, then its "我的数字人" list. */
    private DigitalHumanListActivity openList() throws Exception {
        // The extras are those the tool's entry passes; waiting for the counter to read "0" keeps
        // the following clicks from running before the home screen's first load has finished.
        DigitalHumanHomeActivity home = Robolectric.buildActivity(DigitalHumanHomeActivity.class,
                new Intent().putExtra("navigationItemtitle", "数字人").putExtra("mark_name", "数字人")).setup().get();
        await(() -> "0".equals(text(home, R.id.digital_time)));
        click(home, R.id.ll_dxmx);
        DigitalHumanListActivity list = next(home, DigitalHumanListActivity.class);
        // The stub's list holds two entries, the first already approved and finished, as the
        // asserts below check.
        awaitRows(list.findViewById(R.id.lv_ListView), 2);
        return list;
    }

    @Test
    public void oneIsMadeFromAnUploadedVideoAndListed() throws Exception {
        DigitalHumanListActivity list = openList();
        ListView rows = list.findViewById(R.id.lv_ListView);
        assertEquals("审核通过", text(row(rows, 0), R.id.audit_status_lb));
        assertEquals("成功", text(row(rows, 0), R.id.status_lb));

        click(list, R.id.custom_btn);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MakeDigitalHumanActivity make = nextForResult(list, MakeDigitalHumanActivity.class, started);
        type(make, R.id.name_fd, "门店讲解员");
        // the training video picked from the album
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "training.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // Media and storage permissions are granted before the tap, so the sheet's album choice
        // can start the picker without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(make, R.id.take_video_view);
        clickLabel(make, "上传相册视频");
        ShadowActivity.IntentForResult album = shadowOf(make).getNextStartedActivityForResult();
        // The album picker is started with request code 200, and the reply below is delivered
        // against that same intent.
        assertEquals(200, album.requestCode);
        shadowOf(make).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(View.VISIBLE, make.findViewById(R.id.videoplayer_bg).getVisibility());

        // the voice picked from "my cloned voices"
        click(make, R.id.take_audio_view);
        ShadowActivity.IntentForResult[] voiceStarted = new ShadowActivity.IntentForResult[1];
        // The voice list is started for a result from the make screen; selecting the first of its
        // two rows and confirming returns that voice, whose name then shows on the make screen.
        MyCloneVoiceListActivity voices = nextForResult(make, MyCloneVoiceListActivity.class, voiceStarted);
        ListView voiceRows = voices.findViewById(R.id.lv_ListView);
        awaitRows(voiceRows, 2);
        row(voiceRows, 0).findViewById(R.id.select_btn).performClick();
        click(voices, R.id.right_btn);
        returnResult(make, voiceStarted[0], voices);
        assertEquals("我的声音", text(make, R.id.audio_name_lb));

        type(make, R.id.words_view, "欢迎光临本店，今天新品上市，进店即可免费试用。");
        // no minutes bought: the server refuses and the page offers the recharge
        click(make, R.id.start_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal names the numbers the server used: 0 minutes left against 1 needed for this
        // script.
        assertEquals("数字人时长不足（剩余0分钟，本次需要1分钟），请先充值", shadowOf(refused).getTitle().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(10);
        next(make, DigitalHumanRechargeActivity.class);

        // Granting thirty minutes on the stub between the two taps lets the same, unchanged form
        // go through the second time.
        StubServer.grant(MEMBER, "digital_time", "30");
        click(make, R.id.start_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜您提交成功，请返回我的数字人列表查看", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(10);
        assertTrue(make.isFinishing());

        // back on the list, which reloads: the new one is first, waiting for its audit
        returnResult(list, started[0], make);
        awaitRows(rows, 3);
        assertEquals("门店讲解员", text(row(rows, 0), R.id.name_lb));
        assertEquals("待审核", text(row(rows, 0), R.id.audit_status_lb));
        // its script took one minute of the thirty
        assertEquals("29", appUser().optString("digital_time"));

        // while it is being made, no second one can be started
        click(list, R.id.custom_btn);
        // The busy check happens on the tap itself, so the alert is read straight away, with no
        // wait as for the server-driven alerts above.
        AlertDialog busy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前有数字人正在生成中，待生成结束再定制新数字人", shadowOf(busy).getMessage().toString());
    }

    @Test
    public void theMakeScreenChecksItsFieldsInOrder() throws Exception {
        // Opened bare, with no extras and no list behind it, since only the field checks are
        // tested here.
        MakeDigitalHumanActivity make = Robolectric.buildActivity(MakeDigitalHumanActivity.class).setup().get();
        click(make, R.id.start_btn);
        awaitToast("请输入数字人名称");
        type(make, R.id.name_fd, "讲解员");
        click(make, R.id.start_btn);
        awaitToast("请选择训练视频");
        // the script is held to 500 characters
        type(make, R.id.words_view, new String(new char[520]).replace('\0', '字'));
        // 520 characters are typed but 500 are kept, and the counter shows the kept length against
        // the limit, 500/500.
        assertEquals(500, ((android.widget.EditText) make.findViewById(R.id.words_view)).length());
        assertEquals("500/500", text(make, R.id.count_lb));
    }

    @Test
    public void aFinishedOneIsReportedWithAReasonForOther() throws Exception {
        DigitalHumanListActivity list = openList();
        ListView rows = list.findViewById(R.id.lv_ListView);
        row(rows, 0).findViewById(R.id.report_btn).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.report_view).getVisibility());
        // The report panel first requires a reason type before anything else.
        click(list, R.id.submit_btn);
        awaitToast("请选择举报类型");
        // item5 is the choice that also requires a typed reason, so the next submission stops at
        // that toast until text is entered.
        click(list, R.id.item5);
        click(list, R.id.submit_btn);
        awaitToast("请输入理由");
        type(list, R.id.contentView, "冒用他人肖像");
        click(list, R.id.submit_btn);
        awaitToast("举报成功，我们会尽快处理");
        // A successful report hides the panel again.
        assertEquals(View.GONE, list.findViewById(R.id.report_view).getVisibility());
    }

    @Test
    public void searchingByNameFiltersTheList() throws Exception {
        DigitalHumanListActivity list = openList();
        // Typing into the search field filters without a separate search tap; of the stub's two
        // entries only the one named 开业活动 is left.
        type(list, R.id.input_fd, "开业");
        ListView rows = list.findViewById(R.id.lv_ListView);
        awaitRows(rows, 1);
        assertEquals("开业活动", text(row(rows, 0), R.id.name_lb));
    }

    @Test
    public void aFailedDownloadClosesItsDialog() throws Exception {
        DigitalHumanListActivity list = openList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is granted and reported as mounted so that the download goes past these checks;
        // the stub is then stopped so the request itself fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer.stop();
        row(list.findViewById(R.id.lv_ListView), 0).findViewById(R.id.downloadBtn).performClick();
        // The progress dialog is captured right after the tap, before the failure arrives, so the
        // same dialog can be checked as closed afterwards.
        Dialog progress = latestDialog();
        awaitToast("下载失败");
        assertFalse(progress.isShowing());
    }

    @Test
    public void aListThatCannotLoadLeavesNoOverlay() throws Exception {
        // The stub is stopped before the list opens, so its first load fails, and the test passes
        // only once the loading overlay is hidden anyway.
        StubServer.stop();
        DigitalHumanListActivity list = open(DigitalHumanListActivity.class);
        await(() -> list.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
    }
}
