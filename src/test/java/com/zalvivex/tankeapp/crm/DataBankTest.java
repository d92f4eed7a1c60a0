/*
 * Robolectric tests for the data bank's folders. Each test seeds a file record through `call` or
 * through the screens, opens DataBankActivity or FolderDetailsActivity from intent extras, and
 * then checks the list rows, the request handed to WeChat, or the stored record and its downloaded
 * bytes. Every file goes into databank_id "2", the folder that `folder()` opens and that row 1 of
 * the data bank leads to. VideoFrames is enabled only by the video test's @Config, so a picked
 * video yields a frame there.
 */
package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static com.zalvivex.tankeapp.media.MediaTestSupport.download;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DataBankActivity;
import com.zalvivex.tankeapp.activity.FolderDetailsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.dialog.TipDialog;
import app.network.HttpClientProvider;

/** 资料文件: the folders, and the files kept in one: added from the phone or from the PC upload page, shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DataBankTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets its own Server, built
     * here with a phone number.
     */
    @Rule
    public final Server server = new Server("13700000061");

    /** A video's first frame, as the framework reads it (Robolectric's own stand-in has none unless told). */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrames extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected Bitmap getFrameAtTime() {
            // Each call returns a new 64×36 ARGB_8888 bitmap whatever the file holds, so the clip
            // written by the video test never has to be a decodable MP4.
            return Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        }
    }

    /** The folder 产品资料 as the data bank opens it. */
    private static FolderDetailsActivity folder() {
        // databank_id "2" is the folder every test adds files to, so the rows they expect appear
        // in this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderDetailsActivity.class)
                .putExtra("TITLE", "产品资料").putExtra("databank_id", "2");
        // setup() drives the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(FolderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aFolderListsTheFilesAddedToIt() throws Exception {
        // Seeds one record through the API before any screen opens; type "3" is the value the PC
        // document upload also stores, and resultCode must read "01" before the screens are
        // checked.
        assertEquals("01", call("https://app.vendor.example/app/picturevideo/add", "databank_id", "2", "type", "3",
                "filename", "报价单", "file_url", "https://pic.vendor.example/ydx/dataBank/报价单.pdf", "file_size", "2048").getString("resultCode"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataBankActivity.class)
                .putExtra("navigationItemtitle", "资料文件").putExtra("mark_name", "资料文件");
        DataBankActivity bank = Robolectric.buildActivity(DataBankActivity.class, intent).setup().get();
        ListView folders = bank.findViewById(R.id.lv_listView);
        // Three rows are expected, one per folder; the count is awaited because the rows arrive
        // after setup.
        await(() -> folders.getAdapter().getCount() == 3);
        // Row 1 reads "1个文件", the one record just added, which identifies it as folder 2 before it
        // is clicked.
        assertEquals("1个文件", ((TextView) folders.getAdapter().getView(1, null, folders).findViewById(R.id.tv_count)).getText().toString());

        // Position 1 and id 1 select that same row, and `next` yields the FolderDetailsActivity
        // the click started.
        folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
        FolderDetailsActivity folder = next(bank, FolderDetailsActivity.class);
        assertEquals("产品资料", ((TextView) folder.findViewById(R.id.tv_title)).getText().toString());
        ListView files = folder.findViewById(R.id.listView);
        await(() -> files.getAdapter().getCount() == 1);
        // The row shows 报价单.pdf although the stored filename is 报价单; the name matches the last
        // segment of file_url.
        assertEquals("报价单.pdf", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aSharedFileSendsItsAddressAndNameToWeChat() throws Exception {
        // The reply is not checked here; the share assertions below fail if the record is missing.
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "2", "type", "3",
                "filename", "价目表", "file_url", "https://pic.vendor.example/ydx/dataBank/价目表.xlsx", "file_size", "4096");
        FolderDetailsActivity folder = folder();
        // The list is taken before the share, because `sent.get(0)` below must see the request the
        // share produces.
        List<BaseReq> sent = weChatRequests(folder);
        ListView files = folder.findViewById(R.id.listView);
        await(() -> files.getAdapter().getCount() == 1);
        files.getAdapter().getView(0, null, files).findViewById(R.id.tv_share).performClick();
        // ll_pengyouquan in the share dialog is the choice that the WXSceneTimeline assertion
        // below matches.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The title carries the extension, as in the list row, and webpageUrl is file_url
        // unchanged.
        assertEquals("价目表.xlsx", req.message.title);
        assertEquals("https://pic.vendor.example/ydx/dataBank/价目表.xlsx", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void aDocumentPostedToTheCopiedPcPageJoinsTheFolder() throws Exception {
        // 上传pdf等 opens a TipDialog, and its sure button puts the PC page's address on the
        // clipboard, which is read back as link.
        FolderDetailsActivity folder = folder();
        click(folder, R.id.tv_add);
        clickLabel(folder, "上传pdf等");
        ((TipDialog) ShadowDialog.getLatestDialog()).sureButton.performClick();
        String link = ((ClipboardManager) folder.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();

        // the page, as a PC browser posts to it: the folder and the file
        byte[] pdf = "%PDF-1.4 报价单".getBytes("UTF-8");
        // The form names the folder in "databank_id" and the file in "file", with its filename and
        // the application/pdf type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("databank_id", "2")
                .addFormDataPart("file", "报价单.pdf", RequestBody.create(MediaType.parse("application/pdf"), pdf)).build();
        // try-with-resources closes the response; 上传成功 is the reply message the test requires.
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(link).post(body).build()).execute()) {
            assertEquals("上传成功", new JSONObject(response.body().string()).getString("message"));
        }

        SmartRefreshLayout refresh = folder.findViewById(R.id.refreshlayout1);
        // The folder loaded before the upload, so its refresh listener is invoked directly, as a
        // pull-down would, to fetch the new row.
        refresh.mRefreshListener.onRefresh(refresh);
        ListView files = folder.findViewById(R.id.listView);
        await(() -> rows(files) == 1);
        assertEquals("报价单.pdf", text(row(files, 0), R.id.tv_name));
        // The stored record is read back: type 3 for a document, and its file_url must serve the
        // posted bytes.
        JSONObject file = call("https://app.vendor.example/app/picturevideo/getList", "databank_id", "2").getJSONArray("data").getJSONObject(0);
        assertEquals(3, file.getInt("type"));
        assertArrayEquals(pdf, download(file.getString("file_url")));
    }

    @Test
    @Config(shadows = VideoFrames.class)
    public void aVideoFromThePhoneUploadsToTheFolder() throws Exception {
        // Written to the app's cache dir so that Uri.fromFile gives a file URI for the picker
        // result to carry.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "展厅.mp4");
        byte[] clip = "ftyp isom 展厅".getBytes("UTF-8");
        Files.write(video.toPath(), clip);
        FolderDetailsActivity folder = folder();
        click(folder, R.id.tv_add);
        clickLabel(folder, "上传视频");
        // 上传视频 starts a picker for a result; the test answers that same intent with RESULT_OK and
        // the video's URI, as a picker app would.
        Intent picker = shadowOf(folder).getNextStartedActivityForResult().intent;
        shadowOf(folder).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        ListView files = folder.findViewById(R.id.listView);
        // No refresh call is needed here: the row is expected after the upload that follows the
        // picker result.
        await(() -> rows(files) == 1);
        JSONObject file = call("https://app.vendor.example/app/picturevideo/getList", "databank_id", "2").getJSONArray("data").getJSONObject(0);
        // Type 2 marks a video, unlike the 3 stored for documents, and the stored bytes must
        // round-trip unchanged.
        assertEquals(2, file.getInt("type"));
        assertArrayEquals(clip, download(file.getString("file_url")));
    }
}
