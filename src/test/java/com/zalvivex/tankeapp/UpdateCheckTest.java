package com.zalvivex.tankeapp;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.zalvivex.tankeapp.activity.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The update check of the main screen: the server's newest version against the app's 4.11.6. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final Server server = new Server();

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("stub.data");
    }

    @Test
    public void aNewerForcedVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // the server's data, with a newer release that must be installed
        Path dir = data.getRoot().toPath();
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()));
            }
        }
        Files.write(dir.resolve("versions.tsv"), ("system_type\tversion_no\tversion_really_no\tversion_name\tversion_describe\t"
                + "download_url\tis_must_update\n3\t4.12.0\t4.12.0\t4.12.0\t新增导出;修复已知问题\thttp://127.0.0.1/app.apk\t1\n")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", dir.toString());
        startServer();
        signIn(MEMBER);

        open(MainActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        Dialog update = latestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 4.12.0", text(update.getWindow().getDecorView(), R.id.tv_version));
        assertEquals("新增导出\n修复已知问题", text(update.getWindow().getDecorView(), R.id.tv_content));
        // forced: no "later"
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        // no external storage mounted: the download still starts, and fails on the closed address
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        update.findViewById(R.id.tv_update).performClick();
        awaitToast("下载失败，请检查网络后重试");
    }

    @Test
    public void versionsCompareSegmentBySegmentLongerSegmentFirst() {
        // a longer segment is newer, whatever its digits: 10 after 9, and a leading zero counts
        assertTrue(MainActivity.compareAppVersion("4.11.10", "4.11.6") > 0);
        assertTrue(MainActivity.compareAppVersion("4.011.0", "4.11.6") > 0);
        // segments of one length compare by their digits
        assertTrue(MainActivity.compareAppVersion("4.11.7", "4.11.6") > 0);
        assertTrue(MainActivity.compareAppVersion("4.10.9", "4.11.6") < 0);
        assertEquals(0, MainActivity.compareAppVersion("4.11.6", "4.11.6"));
        // all shared segments equal: more segments is newer
        assertTrue(MainActivity.compareAppVersion("4.11.6.1", "4.11.6") > 0);
        assertFalse(MainActivity.compareAppVersion("4.11", "4.11.6") >= 0);
    }
}
