/*
 * Tests the data-bank file screen with the Server rule in place. Each test adds a file to data
 * bank 1 through call(), in two tests after uploading a generated bitmap with OcrUploadClient. It
 * then reads the list back with files() and opens ImageDetailsActivity through open(), which fills
 * the extras the folder screen passes. The tests press the screen's action rows: ll_one saves to
 * the gallery, ll_three renames through an InputDialog, ll_four deletes after a TipDialog
 * confirmation, and ll_two with ll_haoyou shares, which is counted through weChatRequests.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ImageDetailsActivity;
import com.zalvivex.tankeapp.utils.OcrUploadClient;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InputDialog;
import app.dialog.TipDialog;

/** A data-bank file opened from its folder: a picture saved to the gallery; renamed, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class DataBankFileTest {

    @Rule
    public final Server server = new Server("13700001441");

    /** The file screen as the folder screen opens it. */
    static ImageDetailsActivity open(JSONObject file) {
        // Every extra comes from one entry of the list response; type goes as a string, and
        // image_urls holds only this file's URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("file_url", file.optString("file_url"))
                .putExtra("filename", file.optString("filename"))
                .putExtra("type", file.optInt("type") + "")
                .putExtra("video_cover", file.optString("video_cover"))
                .putExtra("image_urls", new String[]{file.optString("file_url")})
                .putExtra("image_index", 0)
                .putExtra("picturevideo_id", file.optString("picturevideo_id"))
                .putExtra("postfix", file.optString("postfix"));
        return Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
    }

    static JSONArray files() throws Exception {
        // Returns the "data" array of the list call for data bank 1, the bank every test here adds
        // to.
        return call("https://app.vendor.example/app/picturevideo/getList", "databank_id", "1").getJSONArray("data");
    }

    @Test
    public void anUploadedPictureSavesToTheGallery() throws Exception {
        Bitmap shop = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        shop.eraseColor(0xFF3366CC);
        File upload = new File(picture("shop.png", shop).getPath());
        // The file added below points at the URL the upload returned, read from data.file_url of
        // the response.
        String url = new JSONObject(OcrUploadClient.uploadImageFile(upload)).getJSONObject("data").getString("file_url");
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "1", "type", "1",
                "file_url", url, "filename", "门头照", "file_size", String.valueOf(upload.length()));
        ImageDetailsActivity screen = open(files().getJSONObject(0));

        screen.findViewById(R.id.ll_one).performClick();
        awaitToast("已保存到相册");
        // The gallery save must show up as the first insert into the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void aFileIsRenamedAndDeleted() throws Exception {
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "1", "type", "1",
                "file_url", "https://files.example/upload/shop.jpg", "filename", "门头照", "file_size", "12.5");
        ImageDetailsActivity screen = open(files().getJSONObject(0));
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals("门头照", title.getText().toString());

        screen.findViewById(R.id.ll_three).performClick();
        InputDialog rename = (InputDialog) ShadowDialog.getLatestDialog();
        rename.inputView.setText("门头照片");
        rename.sureButton.performClick();
        // The title changes after the dialog is confirmed, so the test waits for it and then
        // checks that the list call returns the new name too.
        await(() -> "门头照片".equals(title.getText().toString()));
        assertEquals("门头照片", files().getJSONObject(0).getString("filename"));

        screen.findViewById(R.id.ll_four).performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).sureButton.performClick();
        // Deleting finishes the screen, and only then are the toast and the empty list checked.
        await(screen::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files().length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureSharesToWeChatAgain() throws Exception {
        Bitmap shop = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        File upload = new File(picture("shop.png", shop).getPath());
        String url = new JSONObject(OcrUploadClient.uploadImageFile(upload)).getJSONObject("data").getString("file_url");
        call("https://app.vendor.example/app/picturevideo/add", "databank_id", "1", "type", "1",
                "file_url", url, "filename", "门头照", "file_size", String.valueOf(upload.length()));
        ImageDetailsActivity screen = open(files().getJSONObject(0));
        // The same list is re-read inside the loop, and each share must grow it by one, to 1 and
        // then 2.
        List<BaseReq> sent = weChatRequests(screen);

        for (int i = 1; i <= 2; i++) {
            screen.findViewById(R.id.ll_two).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
            // A copy of i is taken because the lambda below can only capture an effectively final
            // variable.
            int shares = i;
            await(() -> sent.size() == shares);
        }
    }
}
