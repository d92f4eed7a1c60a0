/*
 * Exercises the call-robot screens under Robolectric against the stub server the Server rule
 * starts for a robot account: the case list as the tool's entry opens it, its built-in audio
 * player, and the application form reached from the list. Media players report a 60 s duration,
 * which lets the player test advance the main looper and read a running time. attachLicence runs
 * the album path of the licence sheet, feeding a small PNG through the content resolver, and waits
 * until the activity's licenceUrl is set; the recreation test reaches the same field through the
 * camera path by setting tempFile directly. The validation test walks the form's checks in their
 * fixed order.
 */
package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ApplyRobotActivity;
import com.zalvivex.tankeapp.activity.CustomAudioPlayer;
import com.zalvivex.tankeapp.activity.RobotCaseListActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import dialog.ActionSheetDialog;

/** The call robot, from the tool "智能外呼": its recorded cases and the application to use it. */
@RunWith(RobolectricTestRunner.class)
public class RobotTest {

    @Rule
    public final Server server = new Server("13900000721");

    @Before
    public void setUp() throws Exception {
        // 60 000 ms per source gives each case room, so four seconds of playback stay well inside
        // its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The case list as MainTowFragment starts it for the tool "智能外呼". */
    private RobotCaseListActivity openCases() throws Exception {
        // The extras match the tool's entry, with an empty id; the stub supplies six cases.
        RobotCaseListActivity cases = Robolectric.buildActivity(RobotCaseListActivity.class,
                new Intent().putExtra("navigationItemtitle", "智能外呼案例").putExtra("id", "")).setup().get();
        awaitRows(cases.findViewById(R.id.lv_ListView), 6);
        return cases;
    }

    @Test
    public void casesListAndAnApplicationIsSent() throws Exception {
        RobotCaseListActivity cases = openCases();
        assertEquals("智能外呼案例", text(cases, R.id.title_lb));
        ListView rows = cases.findViewById(R.id.lv_ListView);
        assertEquals("少儿编程课程邀约", text(row(rows, 0), R.id.title_lb));
        // a tapped case plays in the player below the list
        rows.performItemClick(row(rows, 1), 1, 0);
        assertEquals(View.VISIBLE, cases.findViewById(R.id.custom_audio_player).getVisibility());
        assertEquals("成人学历提升回访", text(cases.findViewById(R.id.custom_audio_player), R.id.audio_title_text));

        // The form needs phone, company, industry and script, then the licence; with all of them
        // filled, tv_ckjg submits and finishes the screen.
        click(cases, R.id.apply_btn);
        ApplyRobotActivity apply = next(cases, ApplyRobotActivity.class);
        type(apply, R.id.phone_fd, "13900000721");
        type(apply, R.id.company_fd, "示例教育科技有限公司");
        type(apply, R.id.industry_fd, "教育培训");
        type(apply, R.id.words_view, "您好，我们是示例教育，近期有少儿编程体验课，请问孩子有兴趣吗？");
        attachLicence(apply);
        click(apply, R.id.tv_ckjg);
        awaitToast("提交成功");
        assertTrue(apply.isFinishing());
    }

    @Test
    public void aCaseWhoseAudioCannotBeOpenedKeepsNoStaleProgress() throws Exception {
        RobotCaseListActivity cases = openCases();
        ListView rows = cases.findViewById(R.id.lv_ListView);
        // listData is read through the field helper to get the second case's url, so the shadow
        // player can be told to throw IOException when exactly that source is opened.
        List<RobotCaseListActivity.CaseAudioData> data = (List<RobotCaseListActivity.CaseAudioData>) field(cases, "listData");
        ShadowMediaPlayer.addException(DataSource.toDataSource(data.get(1).getUrl()), new IOException("unreadable"));
        CustomAudioPlayer player = cases.findViewById(R.id.custom_audio_player);
        // Playing the first case and idling the main looper for four seconds moves the time label
        // to 0:03, so there is progress that the failed switch must then clear.
        rows.performItemClick(row(rows, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("0:03", text(player, R.id.current_time_text));
        // the next case can't be opened: the bar is back at the start and play does nothing
        rows.performItemClick(row(rows, 1), 1, 0);
        assertEquals("0:00", text(player, R.id.current_time_text));
        player.findViewById(R.id.play_pause_button).performClick();
        assertFalse(player.isPlaying());
        // The button keeps the ic_media_play icon, since the source that failed to open never
        // started playing.
        assertEquals(android.R.drawable.ic_media_play,
                shadowOf(((ImageButton) player.findViewById(R.id.play_pause_button)).getDrawable()).getCreatedFromResId());
    }

    /** "相册" of the licence sheet, with a picture picked from the album. */
    private void attachLicence(ApplyRobotActivity apply) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(apply, R.id.take_pic_1);
        ActionSheetDialog sheet = (ActionSheetDialog) latestDialog();
        // Position 1 of the sheet is the album choice, which must start an ACTION_PICK for a
        // result.
        sheet.listView.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40×30 PNG is registered under a content Uri, so when the screen opens the picked
        // picture through its ContentResolver it reads real image bytes.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(apply.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // the picture is uploaded and shown in the licence box
        await(() -> apply.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
        // The helper treats a non-empty licenceUrl as the upload having finished.
        await(() -> !((String) field(apply, "licenceUrl")).isEmpty());
    }

    @Test
    public void aLicencePhotoTakenWhileTheScreenIsRecreatedIsUploaded() throws Exception {
        // setup() takes the first instance through create, start and resume, so it is fully shown
        // before the camera step.
        ActivityController<ApplyRobotActivity> controller = Robolectric.buildActivity(ApplyRobotActivity.class).setup();
        // "拍照" keeps the camera's file in tempFile (set here: the camera path's FileProvider would keep this test's
        // roots for the tests after it), and the camera writes the photo there
        File photo = new File(controller.get().getFilesDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // tempFile is private, so it is set by reflection on the first instance, before
        // recreation.
        Field tempFile = ApplyRobotActivity.class.getDeclaredField("tempFile");
        tempFile.setAccessible(true);
        tempFile.set(controller.get(), photo);
        // meanwhile the screen behind the camera is recreated (a rotation, say)
        ApplyRobotActivity apply = controller.recreate().get();
        // The result goes straight to the recreated instance, with no data as a camera result
        // usually has; the upload succeeds only if the new instance still has the photo file the
        // old one held.
        apply.onActivityResult(1002, Activity.RESULT_OK, null); // CAMERA_REQUEST_CODE
        await(() -> !((String) field(apply, "licenceUrl")).isEmpty());
    }

    @Test
    public void theApplicationAsksForEachFieldAndTheLicence() throws Exception {
        RobotCaseListActivity cases = openCases();
        click(cases, R.id.apply_btn);
        ApplyRobotActivity apply = next(cases, ApplyRobotActivity.class);
        // Each tap of tv_ckjg stops at the first rule not met: phone, then company, then script,
        // then a script without emoji, then the licence; the industry field is filled along with
        // the company without its own check being tried.
        click(apply, R.id.tv_ckjg);
        awaitToast("请输入手机号");
        type(apply, R.id.phone_fd, "13900000721");
        click(apply, R.id.tv_ckjg);
        awaitToast("请输入公司名称");
        type(apply, R.id.company_fd, "示例公司");
        type(apply, R.id.industry_fd, "企业服务");
        click(apply, R.id.tv_ckjg);
        awaitToast("请输入话术内容");
        // A script holding an emoji passes the empty check but is refused by its own rule.
        type(apply, R.id.words_view, "您好😀");
        click(apply, R.id.tv_ckjg);
        awaitToast("话术中不得包含任何表情符号");
        type(apply, R.id.words_view, "您好，了解一下代理记账吗？");
        click(apply, R.id.tv_ckjg);
        awaitToast("请上传营业执照");
    }
}
