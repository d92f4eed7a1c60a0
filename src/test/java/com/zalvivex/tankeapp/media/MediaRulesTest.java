/*
 * Covers the refusals and edge cases of the picture and video tools: an empty or unknown link, a
 * non-member sent to the purchase screen, a picture with no text, a watermark save without a
 * picture, a rename to an empty name, and an extraction that cannot reach the server. Most of
 * these cases go through extract, which signs in, opens LinksExtractorActivity, fills et_url and
 * clicks tv_lktq. The test then waits for the toast or screen that follows. NATIVE graphics mode
 * and the PickedPictures shadow make a picked picture decode to its real pixels.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.ImageDetailsActivity;
import com.zalvivex.tankeapp.activity.LinksExtractorActivity;
import com.zalvivex.tankeapp.activity.PicAddWaterMarkActivity;
import com.zalvivex.tankeapp.activity.PicToWordsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InputDialog;
import stub.server.StubServer;

/** The rules the picture and video tools rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaTestSupport.PickedPictures.class)
public class MediaRulesTest {

    @Rule
    public final Server server = new Server();

    /**
     * Returns right after the click, so callers must wait for the outcome themselves.
     */
    private static LinksExtractorActivity extract(String phone, String text) throws Exception {
        signIn(phone);
        LinksExtractorActivity screen = Robolectric.buildActivity(LinksExtractorActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_url)).setText(text);
        screen.findViewById(R.id.tv_lktq).performClick();
        return screen;
    }

    @Test
    public void anEmptyLinkGetsItsMessage() throws Exception {
        // Membership is set first, and extract then signs in with the same number.
        becomeMember(MEMBER);
        extract(MEMBER, "");
        await(() -> "请输入视频分享链接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLinkNobodyKnowsIsRefused() throws Exception {
        becomeMember(MEMBER);
        // A well-formed link that the server holds no video for.
        extract(MEMBER, "看看这个 https://v.douyin.com/nothing1/");
        await(() -> "未解析到视频，请检查链接是否有效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void extractingALinkIsForMembers() throws Exception {
        // This number is never made a member, so the click starts BuyMemberActivity instead of
        // extracting.
        LinksExtractorActivity screen = extract("13700001451", LinkToolsTest.SHARE_TEXT);
        // Peeking leaves the intent queued, so getNextStartedActivity can still read it below.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureWithoutTextSaysSo() throws Exception {
        signIn("13700001452");
        PicToWordsActivity screen = Robolectric.buildActivity(PicToWordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicToWordsActivity.class)).setup().get();
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A single even colour, so recognition has no text to find.
        plain.eraseColor(Color.rgb(200, 220, 240));
        // pick is shared with PictureToolsTest and also checks that the screen opened ACTION_PICK.
        PictureToolsTest.pick(screen, picture("sky.png", plain));
        TextView status = screen.findViewById(R.id.status_lb);
        await(() -> "未识别到文字".equals(status.getText().toString()));
        // With no text found, copying is disabled.
        assertFalse(screen.findViewById(R.id.copy_btn).isEnabled());
    }

    @Test
    public void savingAWatermarkNeedsAPicture() throws Exception {
        // Opened without signing in and without picking a picture; the save must be refused with
        // the pick-a-picture toast.
        PicAddWaterMarkActivity screen = Robolectric.buildActivity(PicAddWaterMarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicAddWaterMarkActivity.class)).setup().get();
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileNeedsAName() throws Exception {
        signIn("13700001453");
        // Adds a file record with a direct call, then reads the list back and opens the details
        // screen on its first entry.
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "2", "type", "1",
                "file_url", "https://files.example/upload/list.jpg", "filename", "价目表", "file_size", "3");
        ImageDetailsActivity screen = DataBankFileTest.open(
                call("https://app.vendor.example/app/picturevideo/getList", "databank_id", "2").getJSONArray("data").getJSONObject(0));
        // ll_three opens the rename dialog.
        screen.findViewById(R.id.ll_three).performClick();
        InputDialog rename = (InputDialog) ShadowDialog.getLatestDialog();
        rename.inputView.setText("");
        rename.sureButton.performClick();
        await(() -> "请输入文件名称".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExtractionThatCannotReachTheServerStopsItsSpinner() throws Exception {
        signIn("13700001454");
        LinksExtractorActivity screen = open(LinksExtractorActivity.class);
        // The server is stopped after the screen opens, so only the extraction request fails. The
        // spinner must then hide and a failure toast must show.
        StubServer.stop();
        type(screen, R.id.et_url, LinkToolsTest.SHARE_TEXT);
        click(screen, R.id.tv_lktq);
        await(() -> screen.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
        assertEquals("提取失败", toast());
    }
}
