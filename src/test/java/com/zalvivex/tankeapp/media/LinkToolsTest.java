/*
 * Drives the link and video screens end to end under Robolectric, with the Server rule in place.
 * One path pastes share text into LinksExtractorActivity and saves the clip it finds. Another
 * picks a video in VideoTransferActivity, then edits and deletes the resulting record in
 * VideoRecordActivity. The remaining tests cover an extraction with no words, a cancelled or
 * failed pick, and the MD5Activity copy whose digest changes. Results from other screens are
 * answered through Robolectric's receiveResult on the intent the screen itself started, so the
 * screen must have launched that intent first. Async work is awaited on visible state, such as a
 * view turning visible, a toast text or a row count, rather than on a fixed delay.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CopyModifyActivity;
import com.zalvivex.tankeapp.activity.LinksExtractorActivity;
import com.zalvivex.tankeapp.activity.MD5Activity;
import com.zalvivex.tankeapp.activity.VideoRecordActivity;
import com.zalvivex.tankeapp.activity.VideoTransferActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TipDialog2;
import stub.server.StubServer;

/** The video tools: a shared link's video fetched and saved; a video turned to words and kept as a record. */
@RunWith(RobolectricTestRunner.class)
public class LinkToolsTest {
    /**
     * Share text as a user pastes it, with a short link buried in free text that the extractor has
     * to find. MediaRulesTest reuses this constant, so changing it changes those tests too.
     */
    static final String SHARE_TEXT = "8.71 复制打开抖音，看看【示例用户的作品】朝阳广场江景大两房 https://v.douyin.com/i8SwL53x/";

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final Server server = new Server();

    @Test
    public void aSharedLinksVideoIsExtractedAndSaved() throws Exception {
        // The account is made a member before the screen opens, because
        // MediaRulesTest.extractingALinkIsForMembers shows that a non-member is sent to
        // BuyMemberActivity instead.
        becomeMember(MEMBER);
        // a phone with its storage in place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() runs the activity through create, start and resume, so its views exist before
        // findViewById is called.
        LinksExtractorActivity screen = Robolectric.buildActivity(LinksExtractorActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_url)).setText(SHARE_TEXT);
        screen.findViewById(R.id.tv_lktq).performClick();
        // The save click below is issued only after ll_bottom shows, which marks that a video was
        // found.
        await(() -> screen.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_ljbc).performClick();
        // The test expects the saved clip at this fixed path under getFilesDir().
        File saved = new File(screen.getFilesDir(), "lfmf/lfmf.mp4");
        // The file is read only after the success toast, so the save has finished.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // ISO-8859-1 maps each byte to exactly one char, so binary video bytes survive the
        // conversion and a plain substring search can find the clip's marker.
        String clip = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(clip.contains("tanke-media:sv1;"));
    }

    /**
     * Builds a fresh row view for the position (convertView is null) and reads the text of the
     * child with the given id. This reads adapter data without depending on which rows the
     * ListView has laid out.
     */
    private static String row(ListView list, int position, int view) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    @Test
    public void aVideoTurnsToWordsKeptAsARecordThatIsEditedAndDeleted() throws Exception {
        signIn("13700001421");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "house.mp4");
        // The video bytes are the server's sv1 clip, the same clip whose marker the link test
        // checks, so the extracted words are known in advance.
        Files.write(video.toPath(), MediaTestSupport.download("https://files.example/media/share/sv1.mp4"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoTransferActivity.class)
                .putExtra("navigationItemtitle", "视频转文案").putExtra("mark_name", "视频转文案");
        VideoTransferActivity transfer = Robolectric.buildActivity(VideoTransferActivity.class, open).setup().get();
        // setup() alone makes the screen start its chooser for a result. That pending intent is
        // taken here so it can be answered.
        Intent chooser = shadowOf(transfer).getNextStartedActivityForResult().intent;
        // The chosen video comes back as a file Uri in the result data.
        shadowOf(transfer).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        TextView words = transfer.findViewById(R.id.content_lb);
        await(() -> words.getText().toString().startsWith("朝阳广场江景大两房"));

        Intent records = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity.class)
                .putExtra("navigationItemtitle", "视频文案记录").putExtra("mark_name", "视频文案记录");
        // The test adds no record itself, so the single row expected below must have been stored
        // by the extraction.
        VideoRecordActivity list = Robolectric.buildActivity(VideoRecordActivity.class, records).setup().get();
        ListView rows = list.findViewById(R.id.lv_listView);
        await(() -> rows.getAdapter().getCount() == 1);
        // The record's content must equal the text shown on the transfer screen.
        assertEquals(words.getText().toString(), row(rows, 0, R.id.tv_content));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_edit).performClick();
        // Clicking the edit button starts CopyModifyActivity, which next() picks up from the list
        // screen.
        CopyModifyActivity edit = next(list, CopyModifyActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("江景两房，拎包入住");
        edit.findViewById(R.id.tv_save).performClick();
        await(edit::isFinishing);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        // The list is reloaded by calling its refresh listener directly, as a pull would.
        refresh.mRefreshListener.onRefresh(refresh);
        // Still exactly one row, now holding the edited text, so the edit replaced the record
        // rather than adding a second one.
        await(() -> rows.getAdapter().getCount() == 1 && row(rows, 0, R.id.tv_content).equals("江景两房，拎包入住"));

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_delete).performClick();
        TipDialog2 confirm = (TipDialog2) ShadowDialog.getLatestDialog();
        // The delete only goes ahead through the confirm dialog's sure button.
        confirm.sureButton.performClick();
        // ll_enpty5 is the empty-state view, and it shows once no record is left.
        await(() -> list.findViewById(R.id.ll_enpty5).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void copyingAnEmptyExtractionSaysThereIsNothingToCopy() throws Exception {
        signIn("13700001422");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "silent.mp4");
        // Plain text bytes rather than a real video: the extraction is expected to complete with
        // no words.
        Files.write(video.toPath(), "a clip without words".getBytes(StandardCharsets.UTF_8));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoTransferActivity.class)
                .putExtra("navigationItemtitle", "视频转文案").putExtra("mark_name", "视频转文案");
        VideoTransferActivity transfer = Robolectric.buildActivity(VideoTransferActivity.class, open).setup().get();
        Intent chooser = shadowOf(transfer).getNextStartedActivityForResult().intent;
        shadowOf(transfer).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        await(() -> ((TextView) transfer.findViewById(R.id.status_lb)).getText().toString().equals("文字提取完成"));
        transfer.findViewById(R.id.copy_btn).performClick();
        // Even with nothing extracted, the copy button still answers, with the nothing-to-copy
        // message.
        assertEquals("没有可以复制的内容", toast());
    }

    @Test
    public void aCancelledPickOrAFailedExtractionLeavesAnotherVideoToPick() throws Exception {
        signIn("13700001425");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "a clip".getBytes(StandardCharsets.UTF_8));
        VideoTransferActivity transfer = Robolectric.buildActivity(VideoTransferActivity.class).setup().get();
        View select = transfer.findViewById(R.id.select_btn);
        // A cancelled chooser returns null data. The select button must stay enabled so another
        // video can be picked.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(select.isEnabled());

        // The server is stopped only after the cancel, so it is the next extraction's request that
        // fails.
        StubServer.stop();
        // Clicking select_btn opens the chooser again, and the next line answers it.
        select.performClick();
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        await(() -> ((TextView) transfer.findViewById(R.id.status_lb)).getText().toString().equals("文字提取失败，请重试"));
        // After the failure the loading overlay is gone and selection is possible again.
        assertEquals(View.GONE, transfer.findViewById(R.id.ll_loadingView).getVisibility());
        assertTrue(select.isEnabled());
    }

    @Test
    public void aVideosMd5IsChangedInTheSavedCopyNotInThePickedFile() throws Exception {
        signIn("13700001423");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), MediaTestSupport.download("https://files.example/media/share/sv1.mp4"));
        // Digest of the picked file, taken before the screen touches it.
        String before = CommonUtils.md5OfFile(video);
        MD5Activity screen = Robolectric.buildActivity(MD5Activity.class).setup().get();
        MediaEntity picked = new MediaEntity();
        picked.path = video.getPath();
        ArrayList<MediaEntity> result = new ArrayList<>();
        result.add(picked);
        // The picker result is a parcelable list under select_result holding one MediaEntity that
        // points at the file.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", result));

        // an expired session: the token request is answered without data
        String session = SessionCache.getInstance().getSessionId();
        // The real id was saved on the line above so it can be put back after the expected
        // failure.
        SessionCache.getInstance().putString("session_id", "expired");
        screen.findViewById(R.id.tv_kscl).performClick();
        awaitToast("上传失败");
        // With the valid id restored, the second tv_kscl click is expected to succeed. This also
        // shows that a failed run leaves the screen able to run again.
        SessionCache.getInstance().putString("session_id", session);

        screen.findViewById(R.id.tv_kscl).performClick();
        TextView after = screen.findViewById(R.id.tv_md2);
        // tv_md2 stays empty until processing is done.
        await(() -> after.getText().length() > 0);
        // The picked file keeps its digest, so the change must have gone into a copy.
        assertEquals(before, CommonUtils.md5OfFile(video));
        // The copy is found by its VIDEO_ prefix. Index 0 requires at least one match, and if
        // there were several, listFiles gives no defined order.
        File saved = screen.getFilesDir().listFiles((dir, name) -> name.startsWith("VIDEO_"))[0];
        assertNotEquals(before, CommonUtils.md5OfFile(saved));
        // The shown text is the label, a newline, then the copy's digest.
        assertEquals("修改之后的MD5值\n" + CommonUtils.md5OfFile(saved), after.getText().toString());
    }
}
