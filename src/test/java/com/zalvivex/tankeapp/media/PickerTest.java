/*
 * Runs the TalroLiaActivity media picker against a content provider whose video query returns one
 * row. That video is picked through its grid cell, and the result intent is read back with
 * IntentHelper. A second test checks that the pick survives a configuration change.
 * pickTheOneVideo resets the static fields of MediaLoader and SelectionManager and sets the static
 * default config before building the picker, so no earlier state leaks in.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.talrolia.MediaLoader;
import mediaselect.SelectionManager;
import util.IntentHelper;

/** The media picker: the phone's videos listed, one picked and handed back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The phone's media store, holding the videos a test puts there. */
    public static class Phone extends Provider {
        /**
         * Static, because Robolectric constructs the provider itself. It must be set before
         * buildContentProvider.
         */
        static Cursor videos;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the external video Uri is answered, and any other query gets null.
            return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : null;
        }
    }

    /** The picker opened for one video, the phone holding one at path, and that video picked. */
    private static ActivityController<TalroLiaActivity> pickTheOneVideo(String path) throws Exception {
        MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT});
        // One row: id 7, 2048 bytes, a 20000 ms duration and 720x1280. The DATA column holds the
        // path the pick must hand back.
        videos.addRow(new Object[]{7, "house.mp4", path, 2048L, "video/mp4", 1700000000L, 20000, 720, 1280});
        Phone.videos = videos;
        // Registers Phone under MediaStore.AUTHORITY, so media store queries reach it.
        Robolectric.buildContentProvider(Phone.class).create(MediaStore.AUTHORITY);

        // A new app process each test: no videos read yet and nothing selected.
        MediaLoader.videoList = null;
        SelectionManager.listeners = null;
        SelectionManager.selectedList = null;
        // One video, as the screens that pick a video set the picker up before opening it.
        TalroLiaConfig.DefaultHolder.defaultConfig.maxCount = 1;
        TalroLiaConfig.DefaultHolder.defaultConfig.mediaType = 2;
        ActivityController<TalroLiaActivity> controller = Robolectric.buildActivity(TalroLiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalroLiaActivity.class)).setup();
        TalroLiaActivity picker = controller.get();
        assertEquals("视频", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Waits until the one video row has loaded.
        await(() -> grid.getAdapter().getItemCount() == 1);

        RecyclerView.Adapter adapter = grid.getAdapter();
        // The cell is created and bound by hand instead of waiting for layout. Clicking its
        // tv_index selects the video.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.tv_index).performClick();
        // The controller is returned so a caller can drive a configuration change.
        return controller;
    }

    @Test
    public void aVideoOfThePhoneIsPickedAndHandedBack() throws Exception {
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/house.mp4";
        TalroLiaActivity picker = pickTheOneVideo(path).get();
        TextView confirm = picker.findViewById(R.id.tv_confirm);
        // Reads 1/1: one picked out of a maximum of one.
        assertEquals("完成(1/1)", confirm.getText().toString());

        confirm.performClick();
        // Confirming finishes the picker with a result intent, decoded here with
        // IntentHelper.getSelectResult.
        List<MediaEntity> picked = IntentHelper.getSelectResult(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(path, picked.get(0).path);
    }

    /** Turned (the picker rebuilt), the picker keeps the pick and still hands it back. */
    @Test
    public void aTurnedPickerKeepsThePick() throws Exception {
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/house.mp4";
        ActivityController<TalroLiaActivity> controller = pickTheOneVideo(path);
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange may recreate the activity, so the picker is fetched from the
        // controller again.
        controller.configurationChange(turned);
        TalroLiaActivity picker = controller.get();

        picker.findViewById(R.id.tv_confirm).performClick();
        List<MediaEntity> picked = IntentHelper.getSelectResult(shadowOf(picker).getResultIntent());
        assertEquals(path, picked.get(0).path);
    }
}
