/*
 * Drives the screen that edits the recommended photos, which starts from the comma-separated URLs
 * in its recommend_photos extra and shows a count out of 3. A camera shot is written into the
 * screen's own tempFile and delivered as the camera's result. The photo is then uploaded, its URL
 * is added to list_photos, and confirming saves the list to the user record. A second test stops
 * the stub server so the upload fails, then checks that the screen is released and the photo can
 * still be deleted.
 */
package com.zalvivex.tankeapp.cards;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.AddRecPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

/** The pictures recommended under the user's articles: one taken with the camera is uploaded and saved with the rest. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPhotosTest {

    @Rule
    public final Server server = new Server("13900000051");

    @Test
    public void photoTakenWithTheCameraIsUploadedAndSavedAfterTheOldOne() throws Exception {
        // The camera permission is granted before the screen is built, so 拍照 goes straight to the
        // capture Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddRecPhotoActivity screen = Robolectric.buildActivity(AddRecPhotoActivity.class,
                new Intent().putExtra("recommend_photos", "https://files.example/upload/old.png")).setup().get();
        TextView count = screen.findViewById(R.id.tv_account);
        // The one URL in the extra counts as one of three.
        assertEquals("1/3", count.getText().toString());

        screen.findViewById(R.id.iv_fbsj_pz).performClick();
        // clickLabel picks the row of the sheet by its shown label.
        clickLabel(screen, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo where it was asked to.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 90, 40));
        try (FileOutputStream out = new FileOutputStream((File) field(screen, "tempFile"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The count goes up as soon as the result arrives, before the upload has answered.
        assertEquals("2/3", count.getText().toString());
        later(300);
        List<?> photos = (List<?>) field(screen, "list_photos");
        // list_photos gets the uploaded URL only when the upload replies, so the test waits for a
        // second entry.
        await(() -> photos.size() == 2);

        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
        assertEquals("修改成功", toast());
        String saved = call("https://api.example/app/user/getAppUser").getJSONObject("data").getString("recommend_photos");
        // The saved value is the old URL followed by the new one, joined by a comma in list order.
        assertEquals("https://files.example/upload/old.png," + photos.get(1), saved);
        assertTrue(((String) photos.get(1)).startsWith("https://files.example/upload/"));
    }

    @Test
    public void aPhotoWhoseUploadFailedFreesTheScreenAndCanBeDeleted() throws Exception {
        AddRecPhotoActivity screen = Robolectric.buildActivity(AddRecPhotoActivity.class,
                new Intent().putExtra("recommend_photos", "")).setup().get();
        // Stopping the stub server before the album reply makes the upload fail.
        StubServer.stop();
        // Request code 1 is how this screen receives an album pick.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture("rec.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))));
        // The failed photo is counted at once, before the upload is tried.
        assertEquals("1/3", text(screen, R.id.tv_account));
        later(300);
        // The loading overlay hides after the upload fails, so the screen is usable again.
        await(() -> screen.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);

        screen.findViewById(R.id.iv_delete1).performClick();
        // Deleting the failed photo brings the count back to zero.
        assertEquals("0/3", text(screen, R.id.tv_account));
    }
}
